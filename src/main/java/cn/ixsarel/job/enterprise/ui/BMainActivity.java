/*
 * The main screen after login. It shows three fragment tabs in a ViewPager driven by an indicator,
 * keeps an IM service connection and an unread badge, and routes deep links. initData builds the
 * tabs, selects the "position" extra and requests storage permission. If granted, permissionOpen
 * connects IM when logged in and handles the launch URI; if denied, a toast is shown and the app
 * is force-exited. The connector callback stores imService, validates login and refreshes the
 * badge. Event-bus handlers refresh the badge, forward pushes to NoticePushManager, reconnect on
 * login, and tear down to the login screen on logout, auth failure or kick. onDestroy disconnects
 * IM.
 */
package cn.ixsarel.job.enterprise.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.solraren.job.library.base.InterruptIndicatorViewPager;
import cn.solraren.job.library.service.DictionaryService;
import cn.solraren.job.library.ui.base.BaseActivity;
import cn.solraren.job.library.utils.PermissionManager;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.event.LoginEvent;
import cn.ixsarel.job.enterprise.service.NoticePushManager;
import cn.ixsarel.job.enterprise.ui.message.MessageFragment;
import cn.ixsarel.job.enterprise.ui.present.BMainPresent;
import cn.ixsarel.job.enterprise.ui.talents.TalentsFragment;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;
import cn.ixsarel.job.enterprise.ui.user.UserFragment;
import cn.ixsarel.job.enterprise.ui.user.positionmanagement.PositionDetailActivity;

import com.github.dfqin.grantor.PermissionListener;
import com.hr.oa.im.service.event.PushEvent;
import com.hr.oa.im.service.event.UnreadEvent;
import com.hr.oa.im.service.service.IMService;
import com.hr.oa.im.service.support.IMServiceConnector;
import com.orhanobut.logger.Logger;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.xl.library.event.BusProvider;
import com.xl.library.kit.ActivityManager;
import com.xl.library.kit.StatusBarUtil;
import com.xl.library.router.Router;
import com.xl.library.utils.StringUtils;
import com.xl.library.utils.ViewUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class BMainActivity extends BaseActivity<BMainPresent> {
    @BindView(R.id.indicator)
    FixedIndicatorView mIndicatorView;
    IndicatorViewPager mIndicatorViewPager;
    MainTabAdapter mMainTabAdapter;
    @BindView(R.id.statusBar)
    LinearLayout mStatusBar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    /**
     * Null until the connector callback fires and cleared in onDestroy, so each user checks it for
     * null.
     */
    private IMService imService;
    private NoticePushManager mNoticePushManager;

    public static void launch(Activity activity) {
        // Always opens the first tab.
        Router.newIntent(activity)
                .to(BMainActivity.class)
                .putInt("position", 0)
                .launch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Must exist before any PushEvent arrives, since that handler dereferences it without a
        // null check.
        mNoticePushManager = new NoticePushManager(this);

        StatusBarUtil.setTransparentForImageViewInFragment(this, mStatusBar);

        mIndicatorViewPager = new InterruptIndicatorViewPager(mIndicatorView, mViewPager);
        mMainTabAdapter = new MainTabAdapter(this, getSupportFragmentManager());
        mIndicatorViewPager.setAdapter(mMainTabAdapter);
        // An offscreen limit equal to the tab count keeps all three fragments alive instead of
        // recreating them on swipe.
        mIndicatorViewPager.setPageOffscreenLimit(mMainTabAdapter.getCount());

        int position = getIntent().getIntExtra("position", 0);
        mIndicatorViewPager.setCurrentItem(position, false);

        // IM connection and deep-link handling wait for this result; a denial closes the app
        // instead of running without storage.
        PermissionManager.requestStorage(BMainActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                permissionOpen();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                showToast(getString(R.string.permission_denied));
                exit(true);
            }
        });

        //字典表
        startService(new Intent(this, DictionaryService.class));


    }

    /**
     * IM is connected and contacts are loaded only for a logged-in user, but the launch URI is
     * handled either way.
     */
    private void permissionOpen() {

        // im连接
        if(BGApplication.getContext().isLoginSuccess()) {
            Logger.d("Main#IM connect......");
            imServiceConnector.connect(BMainActivity.this);
            getP().contactsInfo();
        }

        launchTask(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("Main#onResume......");
        // Before the connector callback, imService is null and the contact update is skipped.
        if(null != imService) {
            if (imService.getContactManager().isUserDataReady()) {
                Logger.d("main#checkUpdate IM Constact");
                imService.getContactManager().checkUpdate();
            }
        }
    }

    private IMServiceConnector imServiceConnector = new IMServiceConnector() {
        @Override
        public void onIMServiceConnected() {
            Logger.d("main#onIMServiceConnected");
            imService = imServiceConnector.getIMService();
            if (imService == null) {
                Logger.d("main#imService is null");
            } else {
                // Login is validated before the badge refresh, so the count reflects the service's
                // current state.
                imService.getLoginManager().validateAndLogin();
                setIMUnReadCount();
            }
        }

        @Override
        public void onServiceDisconnected() {
            Logger.w("Main#IM disconnect......");
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.d("intent:" + intent);
        // setIntent is not called, so getIntent still returns the first intent and the "position"
        // extra is not re-read here; only the new URI is acted on.
        launchTask(intent);
    }

    /**
     * 自定义url跳转 打开指定页面
     * @param intent
     */
    private void launchTask(Intent intent) {
        // The string builder only feeds the debug log. Scheme and host are not checked: only the
        // path "/positiondetail" with a numeric id opens a page. For example, "?id=42" launches
        // detail 42, while "?id=abc" is just logged.
        if (intent != null) {
            Uri uri = intent.getData();
            StringBuilder sb = new StringBuilder();
            if (uri != null) {
                sb.append("string : ").append(intent.getDataString()).append("\n");
                sb.append("scheme : ").append(uri.getScheme()).append("\n");
                sb.append("host : ").append(uri.getHost()).append("\n");
                sb.append("port : ").append(uri.getPort()).append("\n");
                sb.append("path : ").append(uri.getPath()).append("\n");
                sb.append("id : ").append(uri.getQueryParameter("id"));
                if ("/positiondetail".equals(uri.getPath())) {
                    String id = uri.getQueryParameter("id");
                    if (StringUtils.isLong(id)) {
                        PositionDetailActivity.launch(context, Long.valueOf(id));
                    }
                }
            }
            Logger.d("uri: " + sb.toString());
        }
    }


    public void onEventMainThread(LoginEvent event) {
        // Once this screen has gone to login, later logouts (a refreshing tab posts them) are not
        // its own.
        if (isFinishing()) {
            return;
        }
        // A login reloads contacts and reconnects IM, since permissionOpen skipped both while
        // logged out.
        if (event.getTag() == LoginEvent.Event.LOGIN_SUCCESS.ordinal()) {
            //初始化通讯录
            getP().contactsInfo();

            Logger.d("Main#User Login,IM reconnect......");
            imServiceConnector.connect(BMainActivity.this);

        }else if (event.getTag() == LoginEvent.Event.LOGOUT_SUCCESS.ordinal()) {
            Logger.d("Main#User logout,IM logout......");
            // 注销IM
            BGApplication.getContext().imLogout();

            exitToLoginActivity(null);

        }else if (event.getTag() == LoginEvent.Event.AUTH_FAIL.ordinal()) {
            Logger.d("Main#User AUTH_FAIL");
            // 注销IM
            BGApplication.getContext().imLogout();
            BGApplication.getContext().userLogout();

            exitToLoginActivity(getString(R.string.token_denied));
        }
    }

    /**
     * This is the IM library's LoginEvent, a different type from the app's LoginEvent above.
     * Values other than kick are only logged.
     */
    public void onEventMainThread(com.hr.oa.im.service.event.LoginEvent event) {
        Logger.d("event:" + event);
        switch (event) {
            // Posting LOGOUT_SUCCESS is also received by this activity: the logout branch above
            // logs IM out and opens login, so only the reason is shown here.
            case LOGIN_OUT_KICK:
                //标记登出状态
                BGApplication.getContext().userLogout();
                BusProvider.getBus().post(new LoginEvent(LoginEvent.Event.LOGOUT_SUCCESS));

                showToast(R.string.kickout_denied);
                break;
            default:
                break;
        }
    }


    private void exitToLoginActivity(String tips){
        // The badge is refreshed first: once login is no longer successful the count falls to 0
        // and the badge hides. A null or empty tips value shows no toast.
        setIMUnReadCount();
        if(!TextUtils.isEmpty(tips)){
            showToast(tips);
        }

        BLoginActivity.launch(context);
        //断开所有activity，同时保留登陆页面
        ActivityManager.getInstance().popAllActivityExceptOne2(BLoginActivity.class);
    }

    public void onEventMainThread(UnreadEvent event) {
        Logger.d("UnreadEvent: "+event.event);
        switch (event.event) {
            case UNREAD_MSG_RECEIVED:
            case UNREAD_MSG_LIST_OK:
            // All three unread changes lead to the same recount from the service.
            case SESSION_READED_UNREAD_MSG: {
                setIMUnReadCount();
            }
            break;
            default:
                break;
        }
    }


    public void onEventMainThread(PushEvent event) {
        Logger.d("event:"+event);
        //显示消息
        mNoticePushManager.showInNotificationBar(event.getContent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //断开连接，释放资源
        imServiceConnector.disconnect(BMainActivity.this);
        // Nulled so that onResume and setIMUnReadCount skip a disconnected service.
        imService=null;
    }


    public void setIMUnReadCount() {
        // The count stays 0 unless the user is logged in and the service is bound. The badge sits
        // on tab 1 and caps its text, e.g. 7 shows "7", 150 shows "99+", 0 hides it. The tab view
        // or count view may be missing, in which case nothing changes.
        int totalUnreadMsgCnt = 0;
        if(BGApplication.getContext().isLoginSuccess()) {
            if (imService != null) {
                totalUnreadMsgCnt = imService.getUnReadMsgManager().getTotalUnreadCount();
            }
        }

        Logger.d("totalUnreadMsgCnt:" + totalUnreadMsgCnt);

        View view = mIndicatorView.getItemView(1);
        if (view != null) {
            TextView countView = view.findViewById(R.id.count);

            if (countView != null) {
                if (totalUnreadMsgCnt > 0) {
                    String notify;
                    if (totalUnreadMsgCnt > 99) {
                        notify = "99+";
                    } else {
                        notify = Integer.toString(totalUnreadMsgCnt);
                    }
                    countView.setVisibility(View.VISIBLE);
                    countView.setText(notify);

                } else {
                    countView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 连按两次退出app
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial key event counts, so holding back does not trigger a repeated exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit(boolean forceExit) {
        if (!forceExit) {
            // Two presses within 2000 ms exit. For example, a press at 10000 shows the hint, one
            // at 11500 exits, and one at 12500 instead shows the hint again and resets the time.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                showToast(R.string.exit_app_tips);
                mExitTime = System.currentTimeMillis();
            } else {
                BGApplication.getContext().exitApp();
                finish();
            }
        } else {
            BGApplication.getContext().exitApp();
            finish();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_base_main;
    }

    @Override
    public BMainPresent newP() {
        return new BMainPresent();
    }


    /**
     * Titles and icons come from resource arrays, and the page count is the title array's length.
     * Positions above 2 get a null fragment, so that array, the icon array and the switch below
     * must agree in size.
     */
    private class MainTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private final String[] TITLES;
        private final int[] TABICONS;

        public MainTabAdapter(Context context, FragmentManager fragmentManager) {
            super(fragmentManager);
            TITLES = context.getResources().getStringArray(R.array.main_tab_titles);
            TABICONS = ViewUtils.getDrawableArrays(context, R.array.main_tab_icons);
        }

        public String getTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES == null ? 0 : TITLES.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled view is reused as is; AutoUtils scaling runs only on a freshly inflated
            // one, so it is not applied twice.
            if (convertView == null) {
                convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_main_tab, container, false);
                AutoUtils.auto(convertView);
            }
            TextView textView = convertView.findViewById(R.id.tv_title);
            textView.setText(getTitle(position));
            ImageView imageView = convertView.findViewById(R.id.iv_icon);
            imageView.setImageResource(TABICONS[position]);
            return convertView;
        }


        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new TalentsFragment();
                    break;
                case 1:
                    fragment = new MessageFragment();
                    break;
                case 2:
                    fragment = UserFragment.newInstance();
                    break;
                default:
                    break;
            }
            return fragment;
        }
    }

}
