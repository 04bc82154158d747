/*
 * Shows a modal dialog with two text buttons, which the back key and outside touches cannot close.
 * One button clears the stored session, blanks the stored mobile number, starts LoginActivity and
 * closes the dialog; the other only closes the dialog. onCreate must set the layout before the
 * views are looked up and the listeners attached, since both buttons come from that layout.
 */
package com.zalbetro.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.ui.activity.LoginActivity;

public class ExitLoginDialog extends Dialog {
    /**
     * The owning Activity, kept so the click handler can start LoginActivity from it.
     */
    private Activity context;
    private TextView sdk_tvbutton_exit_game, sdk_tvbutton_play_sometime;

    public ExitLoginDialog(Activity context) {
        super(context, R.style.Dialog_Common);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_game);
        setCanceledOnTouchOutside(false);
        // With both flags off, the dialog closes only through one of its two buttons.
        setCancelable(false);
        initView();
        initListener();
    }

    private void initListener() {
        sdk_tvbutton_play_sometime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored login data is wiped before the login screen is started.
                SessionUtils.clearSession();
                SessionUtils.putMobile("");
                IntentUtils.startAty(context, LoginActivity.class);
                dismiss();
            }
        });
        sdk_tvbutton_exit_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initView() {
        sdk_tvbutton_exit_game = (TextView) findViewById(R.id.tvbutton_exit_game);
        sdk_tvbutton_play_sometime = (TextView) findViewById(R.id.tvbutton_play_sometime);
    }
}
