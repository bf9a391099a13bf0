// Stand-in for the Adlantis ad SDK's AdlantisIconView: a solid placeholder, as there is no ad art.
package jp.adlantis.android;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdlantisIconView extends TextView {
	public AdlantisIconView(Activity activity) {
		super(activity);
		setBackgroundColor(Color.LTGRAY);
		setText("Ad");
	}

	public static int getIconWidth(Context context) {
		return dp(context, 57);
	}

	public static int getIconHeight(Context context) {
		return dp(context, 57);
	}

	public static int getTextIconHeight(Context context) {
		return dp(context, 75);
	}

	private static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}
}
