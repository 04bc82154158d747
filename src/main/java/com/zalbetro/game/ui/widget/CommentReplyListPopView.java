/*
 * Shows a bottom dialog with one comment as a header and its replies in a paged list, and lets the
 * user post a new reply. The constructor builds the dialog and views and requests page 1 at once.
 * showBottomView sizes and places the window, attaches the listeners and shows it, so
 * setTopIfNecessary and setAnimation only take effect if called before it. Each load-more raises
 * gotoPage and fetches the next 20 replies, which refreshGetGameCommentReplyList appends before
 * deciding whether more remain. A reply is sent with saveGameCommentReply, and on success
 * refreshSaveGameCommentReply puts it at the top and raises the header's reply count.
 */
package com.zalbetro.game.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zalbetro.game.R;
import com.zalbetro.game.service.bean.BaseBean;
import com.zalbetro.game.service.bean.CommentDetailBean2;
import com.zalbetro.game.service.bean.CommentReplyDetailBean;
import com.zalbetro.game.service.utils.IntentUtils;
import com.zalbetro.game.service.utils.ProxyUtils;
import com.zalbetro.game.service.utils.RuleUtils;
import com.zalbetro.game.service.utils.SessionUtils;
import com.zalbetro.game.service.utils.SystemUtils;
import com.zalbetro.game.service.utils.ToastUtils;
import com.zalbetro.game.service.utils.UiUtils;
import com.zalbetro.game.ui.activity.GameDetailActivity;
import com.zalbetro.game.ui.activity.LoginActivity;
import com.zalbetro.game.ui.adapter.CommentReplyAdapter;
import com.zalbetro.game.ui.holder.ReplyHeaderHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复列表弹窗
 */
public class CommentReplyListPopView implements View.OnClickListener {
    private static final String TAG = "CommentReplyListPopView";
    private Activity context;
    private Dialog dialog;
    private View convertView;
    /**
     * Style given to the Dialog at construction; always BottomViewStyle here.
     */
    private int theme; //显示主题
    private int animationStyle;  //动画
    /**
     * Read only in showBottomView; while false the dialog sits at the bottom of the screen.
     */
    private boolean isTop = false;//是否在顶部显示

    private EditText mReplyEdittext;
    private TextView mPublicReplyBtn;
    private XRecyclerView mUserReplyXre;
    /**
     * Starts at 1 for the request made in the constructor and is raised by one before each
     * load-more request.
     */
    private int gotoPage = 1;
    /**
     * Handed to the adapter at creation; each change made here is followed by
     * notifyDataSetChanged.
     */
    private List<CommentReplyDetailBean> replyComments = new ArrayList<>();
    private CommentReplyAdapter mReplyAdapter;
    private String commentId;
    private String gameId;
    private CommentDetailBean2 mCommentDetailBean;
    private ReplyHeaderHolder mHeaderHolder;

    public CommentReplyListPopView(Activity activity, String commentId, String gameId) {
        Log.d(TAG, "CommentReplyListPopView() called with: c = [" + activity + "], commentId = [" + commentId + "], gameId = [" + gameId + "]");
        context = activity;
        theme = R.style.BottomViewStyle;
        convertView = View.inflate(activity, R.layout.dialog_comment_reply_list, null);
        setAnimation(R.style.BottomToTopAnim);
        dialog = new Dialog(context, theme);
        dialog.setContentView(convertView);
        this.commentId = commentId;
        this.gameId = gameId;
        initView(convertView);
        asyncRetrive();
    }

    private void initView(View convertView) {

        // The header has its own layout and holder, and is attached to the list as a header view
        // at the end of initView.
        mHeaderHolder = new ReplyHeaderHolder(UiUtils.inflateView(R.layout.item_reply_list_header));
        mReplyEdittext = (EditText) convertView.findViewById(R.id.reply_edittext);
        mPublicReplyBtn = (TextView) convertView.findViewById(R.id.public_reply_btn);
        mUserReplyXre = (XRecyclerView) convertView.findViewById(R.id.user_reply_xre);
        //默认使用线性
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserReplyXre.setLayoutManager(layoutManager);
        mUserReplyXre.setRefreshProgressStyle(22);
        mUserReplyXre.setLoadingMoreProgressStyle(7);
        mUserReplyXre.setArrowImageView(R.mipmap.iconfont_downgrey);
        // Pull-to-refresh is off, so new pages arrive only through load-more.
        mUserReplyXre.setPullRefreshEnabled(false);
        mUserReplyXre.getDefaultFootView().setLoadingHint("加载中..");
        mUserReplyXre.getDefaultFootView().setNoMoreHint(" 亲 已加载全部评论");
        mUserReplyXre.addHeaderView(mHeaderHolder.convertView);

        mReplyAdapter = new CommentReplyAdapter(replyComments, context);
        mUserReplyXre.setAdapter(mReplyAdapter);

    }

    /**
     * 显示对话框
     */
    public void showBottomView(boolean canceledOnTouchOutside) {


        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        WindowManager wm = window.getWindowManager();
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        lp.width = d.getWidth(); // 宽度设置为屏幕
        if (isTop) {
            lp.gravity = Gravity.TOP;
        } else {
            lp.gravity = Gravity.BOTTOM;
        }
        // A zero style leaves the window's default animations in place.
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        window.setAttributes(lp);
        // Listeners are attached here rather than in initView, so load-more and the buttons
        // respond only once the dialog has been shown.
        initListener();
        dialog.show();
    }

    /**
     * 监听器
     */
    private void initListener() {
        convertView.findViewById(R.id.close_reply_list).setOnClickListener(this);
        mPublicReplyBtn.setOnClickListener(this);
        mUserReplyXre.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                gotoPage++;
                asyncRetrive();
            }

        });
    }

    /**
     * 加载当前页的评论回复列表
     */
    private void asyncRetrive() {
        // The page size is fixed at "20" and the page number is the current gotoPage.
        ProxyUtils.getHttpProxy().getGameCommentReplyList(this, "api/comment/getGameCommentReplyList", commentId, "20", gotoPage + "", SystemUtils.getImei(context));
    }

    protected void showErrorMessage(Integer errorCode, String errorMessage) {
        switch (errorCode) {
            case 501:
                //需要登录处理
                IntentUtils.startAty(context, LoginActivity.class);
                break;
        }
    }

    private void refreshGetGameCommentReplyList(CommentDetailBean2 bean) {
        Log.d(TAG, "refreshGetGameCommentReplyList() called with: bean = [" + bean + "]");
        mCommentDetailBean = bean;
        // The server data is given this dialog's comment id because the header holder reads it
        // when sending a like request.
        bean.getData().setCommentId(commentId);
        mHeaderHolder.setData(bean, context);
        // The header is rebound on every page, so its counts follow the latest response.
        mHeaderHolder.refreshView();
        mReplyEdittext.setHint("回复" + bean.getData().getMemName() + ":");
        // Each page is appended and never replaces earlier ones.
        replyComments.addAll(bean.getData().getReplyComments());
        mReplyAdapter.notifyDataSetChanged();
        // Ends the footer's loading state before the no-more flag is set.
        mUserReplyXre.loadMoreComplete();
        // Paging stops once the loaded count reaches the server's reply count; e.g. with 45
        // replies, 40 loaded after two pages leaves more, and 45 after three sets no-more.
        if (replyComments.size() >= (bean.getData().getReplyNum())) {
            mUserReplyXre.setNoMore(true);
        } else {
            mUserReplyXre.setNoMore(false);
        }
    }

    /**
     * 在顶部显示
     */
    public void setTopIfNecessary() {
        isTop = true;
    }

    /**
     * 动画
     *
     * @param animationStyle
     */
    public void setAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /**
     * 获取view
     */
    public View getView() {
        return convertView;
    }

    /**
     * 关闭对话框
     */
    public void dismissBottomView() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.close_reply_list:
                    dismissBottomView();
                    break;
                case R.id.public_reply_btn:
                    RuleUtils.checkLogin(context);
                    String replyConten = mReplyEdittext.getText().toString().trim();
                    RuleUtils.checkEmpty(replyConten, "回复内容不能为空");
                    ProxyUtils.getHttpProxy().saveGameCommentReply(this, "api/comment/saveGameCommentReply", commentId, "1", SessionUtils.getSession(), gameId, replyConten);
                    break;

            }

        } catch (Exception e) {
            // Any exception thrown in the switch has its message shown as a toast.
            ToastUtils.custom(e.getMessage());
        }

    }

    private void refreshSaveGameCommentReply(BaseBean baseBean) {
        if ("1".equals(baseBean.getCode())) {
            CommentReplyDetailBean bean = new CommentReplyDetailBean();
            // Read before the edit box is cleared further down, so the local entry holds the text
            // that was sent.
            bean.setReplyContent(mReplyEdittext.getText().toString().trim());
            bean.setReplyName(SessionUtils.getUserAccount());
            // Keeps the header's reply count in step with the reply just added to the list.
            mHeaderHolder.appPraiseNum();
            replyComments.add(0, bean);
            mReplyAdapter.notifyDataSetChanged();
            mUserReplyXre.scrollToPosition(0);
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) mUserReplyXre.getLayoutManager();
            // Aligns the first item with the top edge, so the new reply is in view.
            mLayoutManager.scrollToPositionWithOffset(0, 0);
            mReplyEdittext.setText("");
            keyBoardQuXiao(mReplyEdittext);
            // Only a GameDetailActivity host has its runnable run on the UI thread after a
            // successful reply.
            if(context instanceof GameDetailActivity){
                UiUtils.runOnUiThread(((GameDetailActivity)context).getRunnable());
            }
        }
    }

    private void keyBoardQuXiao(View v) {
        // The keyboard is handled only when the activity's soft input mode is
        // SOFT_INPUT_STATE_UNSPECIFIED; otherwise nothing happens.
        if (this.context.getWindow().getAttributes().softInputMode
                == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            //强制隐藏键盘
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        }
    }

}
