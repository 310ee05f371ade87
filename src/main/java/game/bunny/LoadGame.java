/*
 * Shows one full-screen button for each saved score record. Each button is labelled with the
 * record's stage and health and gets a click listener holding that record's stage. The score
 * database is opened in onCreate and stays open until finish or onDestroy closes it.
 */
package game.bunny;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Vector;

public class LoadGame extends Activity {

	private ScoreDatabase gameLoader;

	@Override
	public void finish() {
		super.finish();
		this.gameLoader.close();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.gameLoader.close();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.loadgamelayout);
    	this.gameLoader = new ScoreDatabase(this); 
    	this.gameLoader.open();
    	Vector<ScoreRecord> scores = this.gameLoader.loadAllScores();
    	LinearLayout 
    		layout = (LinearLayout)findViewById(R.id.loadButtonsLayout);
    	for (int i=0 ; i < scores.size(); i++) {
    		Button b = new Button(this);
    		ScoreRecord record = scores.get(i);
    		// Stage is stored zero-based and shown one-based. Health is integer-divided by 4, so a
    		// stored health of 250 shows as 62 %.
    		b.setText("Stage: " + (record.stage+1) + " Health: " + record.health/4 + " %");
    		b.setTextSize(20f);
    		b.setOnClickListener(new LoadClickListener(record.stage, this));
    		layout.addView(b, new LinearLayout.LayoutParams(400, 100));
    	}
	}
}
