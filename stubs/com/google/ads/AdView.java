/*
 * Stand-in for the ads SDK (see README): a plain view where an ad would show. Loading an ad only
 * records the request; nothing is fetched.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final g size;
	private final String adUnitId;
	private d lastRequest;

	public AdView(final Activity activity, final g size, final String adUnitId) {
		super(activity);
		this.size = size;
		this.adUnitId = adUnitId;
	}

	public void a(final d request) {
		this.lastRequest = request;
	}

	public d getLastRequest() {
		return this.lastRequest;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (this.size.getWidth() * density), widthMeasureSpec),
				resolveSize((int) (this.size.getHeight() * density), heightMeasureSpec));
	}
}
