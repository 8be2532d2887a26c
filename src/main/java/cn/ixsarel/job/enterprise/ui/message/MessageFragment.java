/*
 * Shows three entry rows and the recent IM sessions. initData wires the rows to onClick, builds
 * the session adapter and fills it through showSessions. The LoginEvent, SessionEvent and
 * UnreadEvent handlers call showSessions again, so logging in or out, session changes and new
 * unread messages all redraw the list. Each row reads its unread count at bind time, and tapping a
 * row opens the chat with that peer, passing along the session's job when it has one.
 */
package cn.ixsarel.job.enterprise.ui.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.solraren.job.library.base.AutoBaseViewHolder;
import cn.solraren.job.library.kit.ImageUtils;
import cn.solraren.job.library.ui.base.BaseFragment;
import cn.ixsarel.job.enterprise.BGApplication;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.event.LoginEvent;
import cn.ixsarel.job.enterprise.ui.user.BLoginActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hr.oa.im.db.entity.SessionEntity;
import com.hr.oa.im.helper.IMUIHelper;
import com.hr.oa.im.service.entity.JobEntity;
import com.hr.oa.im.service.event.SessionEvent;
import com.hr.oa.im.service.event.UnreadEvent;
import com.hr.oa.im.service.manager.IMSessionManager;
import com.hr.oa.im.service.manager.IMUnreadMsgManager;

import java.util.ArrayList;

/**
 * 消息: entries to received resumes, sent invitations and interviews, then the recent IM sessions
 * with their unread counts.
 */
public class MessageFragment extends BaseFragment<Object> implements View.OnClickListener {

    /**
     * Filled only by showSessions, which replaces the whole list through setNewData rather than
     * updating rows one by one.
     */
    private BaseQuickAdapter<SessionEntity, AutoBaseViewHolder> mSessionAdapter;
    /**
     * empty_tv, visible exactly when the adapter holds no sessions.
     */
    private View mEmptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public Object newP() {
        // The fragment has no presenter; all of its data comes from the IM managers.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        rootView.findViewById(R.id.yingpin_resume).setOnClickListener(this);
        rootView.findViewById(R.id.job_invite).setOnClickListener(this);
        rootView.findViewById(R.id.job_interview).setOnClickListener(this);
        mEmptyView = rootView.findViewById(R.id.empty_tv);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mSessionAdapter = new BaseQuickAdapter<SessionEntity, AutoBaseViewHolder>(R.layout.item_message_session) {
            @Override
            protected void convert(AutoBaseViewHolder helper, SessionEntity item) {
                ImageUtils.showAvatarPic(helper.getView(R.id.profile), item.getPeerAvatar());
                helper.setText(R.id.user_name, item.getPeerName());
                helper.setText(R.id.content, item.getLatestMsgData());
                helper.setText(R.id.position_name, item.getJobTitle());
                // Read fresh on every bind. A count of 0 hides the badge; above 99 the text is
                // capped, so 150 shows "99+" and 7 shows "7".
                int unread = IMUnreadMsgManager.instance().getUnreadCount(item.getSessionKey());
                helper.setVisible(R.id.count, unread > 0);
                helper.setText(R.id.count, unread > 99 ? "99+" : String.valueOf(unread));
            }
        };
        recyclerView.setAdapter(mSessionAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                SessionEntity session = (SessionEntity) adapter.getItem(position);
                JobEntity job = null;
                // A job id of 0 means the session carries no job, and openChatActivity gets null;
                // otherwise a JobEntity is rebuilt from the job fields stored on the session.
                if (session.getJobId() != 0) {
                    job = new JobEntity();
                    job.setJobId(session.getJobId());
                    job.setTitle(session.getJobTitle());
                    job.setCompany(session.getCompanyName());
                    job.setArea(session.getArea());
                    job.setSalary(session.getSalary());
                }
                IMUIHelper.openChatActivity(context, session.getPeerId(), job);
            }
        });
        // Filled at once, so the list is correct before any event arrives.
        showSessions();
    }

    @Override
    public void onClick(View v) {
        // Every entry needs a logged-in company.
        if (!BGApplication.getContext().isLoginSuccess()) {
            // A logged-out user goes to login instead of the entry, and the switch is skipped.
            BLoginActivity.launch(context);
            return;
        }
        // A click on any view not listed here does nothing.
        switch (v.getId()) {
            case R.id.yingpin_resume:
                YingPinResumeActivity.launch(context);
                break;
            case R.id.job_invite:
                JobInviteActivity.launch(context);
                break;
            case R.id.job_interview:
                JobInterviewActivity.launch(context);
                break;
        }
    }

    /**
     * The recent sessions; none when logged out.
     */
    private void showSessions() {
        // Logged out, the list is emptied, so one company's sessions are not shown after logout.
        if (BGApplication.getContext().isLoginSuccess()) {
            mSessionAdapter.setNewData(IMSessionManager.instance().getRecentSessionList());
        } else {
            mSessionAdapter.setNewData(new ArrayList<SessionEntity>());
        }
        // Checked after setNewData, so the empty view follows whichever list was just set,
        // including the empty one used when logged out.
        mEmptyView.setVisibility(mSessionAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean useEventBus() {
        // Turns on delivery to the onEventMainThread handlers below.
        return true;
    }

    /**
     * A login or logout switches between the session list and an empty one.
     */
    public void onEventMainThread(LoginEvent event) {
        showSessions();
    }

    public void onEventMainThread(SessionEvent event) {
        showSessions();
    }

    /**
     * Reloading rebinds every row, and convert then reads the new unread counts.
     */
    public void onEventMainThread(UnreadEvent event) {
        showSessions();
    }
}
