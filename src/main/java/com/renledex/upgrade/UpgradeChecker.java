/*
 * Checks the server for an app upgrade and, when the reply parses into an Upgrade, starts
 * UpgradeActivity with it. checkUpgrade may show a spinner dialog first, then fetchUpgrade sends a
 * request with no parameters whose UpgradeCallback reads this object's context and progressDialog
 * fields. One flag controls the dialog, whether failures are reported, and the is_notify extra
 * passed to the upgrade screen.
 */
package com.renledex.upgrade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.renledex.R;
import com.renledex.activity.UpgradeActivity;
import com.renledex.bean.Upgrade;
import com.renledex.config.Config;
import com.renledex.util.HttpUtils;

public class UpgradeChecker {
    /**
     * Package-private so UpgradeCallback can dismiss it; it is set only when checkUpgrade is asked
     * to show a dialog.
     */
    ProgressDialog progressDialog;
    Context context;

    public UpgradeChecker(Context context) {
        this.context = context;
    }

    final void openUpgradeActivity(Upgrade upgrade, boolean showNoUpgrade) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        // The Upgrade goes into the Intent as an extra, so its type must be Serializable or
        // Parcelable.
        intent.putExtra("upgrade", upgrade);
        intent.putExtra("is_notify", showNoUpgrade);
        context.startActivity(intent);
    }

    private void fetchUpgrade(boolean showNoUpgrade) {
    	// A one-element array serves as a mutable holder that onSuccess fills and onFinish reads.
    	Upgrade[] upgrade = { null };
		String url = Config.getCheckUpgradeUrl(context);
		HttpUtils.sendRequestNoParams(url, new UpgradeCallback(this, upgrade,
				showNoUpgrade));

	}

    public void checkUpgrade(boolean showProgressDialog) {
        if (showProgressDialog) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(context.getString(R.string.check_upgrade_prompt));
            progressDialog.show();
        }
        // The dialog flag also tells the callback whether to toast on failure and whether to
        // dismiss the dialog.
        fetchUpgrade(showProgressDialog);
    }

}
