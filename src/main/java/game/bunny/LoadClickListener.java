package game.bunny;

import android.content.Intent;
import android.view.View;

/**
 * Event handler for every button on the load game screen.
 * Will return the index this button represents.
 */
final class LoadClickListener implements View.OnClickListener {
	
	/**
	 * The identifier of this listener's slot.
	 */
	private int slot;
	
	/**
	 * The activity this button is attached to.
	 */
	private LoadGame activity;
	
	/**
	 * Constructor.
	 * 
	 * @param slot The identifier of the bound slot
	 * @param activity A reference to the load activity
	 */
	public LoadClickListener(final int slot, final LoadGame activity) {
		this.slot = slot;
		this.activity = activity;
	}

	/** 
	 * Returns the slot to the calling activity and closes it.
	 * 
	 */
	@Override
	public void onClick(final View v) {
		// The slot travels back as the result code, so the caller reads it in onActivityResult.
		// The intent carries only the "LOAD" action.
		activity.setResult(slot, new Intent("LOAD"));
		activity.finish();
	}

}
