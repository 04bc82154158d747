/*
 * Lets the user post a comment on a game and shows a live character count while typing. Submitting
 * checks login and non-empty text, then sends the trimmed text Base64-encoded with the game id
 * from the launching intent. refreshSaveGameComment closes the screen with a result once the
 * server answers with code "1".
 */
package com.zalbetro.game.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.SaveCommentBean;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.StatusBarCompat;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.ui.base.BaseActivity;
import com.loopj.android.http.SecurityUtils;

public class PublicCommentGameActivity extends BaseActivity implements View.OnClickListener {

    private EditText mMyAdvise;
    private TextView mHowManyWord;
    private TextView mCommitAdvise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_comment_game, true);
        // White status bar; on API 23 and up, the light-status-bar flag makes its icons dark so
        // they stay visible on white.
        StatusBarCompat.setStatusBarColor(this, 0xffffffff);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    @Override
    protected void findWidgets() {
        mMyAdvise = (EditText) findView(R.id.game_comment);
        mHowManyWord = (TextView) findView(R.id.how_many_word);
        mCommitAdvise = (TextView) findView(R.id.public_comment);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mMyAdvise.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only updates the counter text, so 12 characters shows "12/500"; nothing here
                // stops typing past 500.
                mHowManyWord.setText(s.toString().length() + "/" + "500");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCommitAdvise.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any exception from the checks or the request is shown as a toast with its message, so a
        // failed check ends the submit before the request is sent.
        try {
            switch (v.getId()) {
                case R.id.public_comment:
                    RuleUtils.checkLogin(this);
                    String content = mMyAdvise.getText().toString().trim();
                    RuleUtils.checkEmpty(content, "评论内容不能为空");
                    // The game id comes from the launching intent's "gameId" extra; only the
                    // content is Base64-encoded.
                    ProxyUtils.getHttpProxy().saveGameComment(this, "api/comment/saveGameComment", SessionUtils.getChannelId(), "1", SessionUtils.getSession(),
                            getIntent().getStringExtra("gameId"), SecurityUtils.encodeBase64String(content));
                    break;
            }
        } catch (Exception e) {
            ToastUtils.custom(e.getMessage());
        }
    }

    public void refreshSaveGameComment(SaveCommentBean bean) {
        // On code "1", the launching intent itself is returned with result code 308 and a "result"
        // text extra; other codes keep the screen open with no message.
        if ("1".equals(bean.getCode())) {
            Intent intentPublic = getIntent();
            intentPublic.putExtra("result", "评论成功");
            setResult(308, intentPublic);
            finish();
        }
    }
}
