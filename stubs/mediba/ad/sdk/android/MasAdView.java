// Stand-in for mediba's MasAdView: a plain empty view, since no ad service is reached here.
package mediba.ad.sdk.android;

import android.content.Context;
import android.view.View;

public class MasAdView extends View {
	public MasAdView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// No ad comes, so the stand-in takes no room.
		setMeasuredDimension(0, 0);
	}

	public void setRefreshAnimation(int animation) {
	}
}
