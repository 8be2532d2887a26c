/*
 * Shows a single history note passed in through the intent, or leaves the layout's text alone when
 * the note is empty.
 */
package cn.ixsarel.job.enterprise.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.ixsarel.job.enterprise.R;

import com.xl.library.router.Router;

/**
 * 历史 状态 备注信息
 */

public class JobInterviewNoteDetailActivity extends ToolBarActivity {

    /**
     * The same key is used by launch to write the note and by initData to read it.
     */
    public static String KEY_NOTE_DESC = "note_desc";

    @BindView(R.id.note_desc_tv)
    TextView mNoteDesc;

    public static void launch(Activity context, String note) {
        Router.newIntent(context)
                .to(JobInterviewNoteDetailActivity.class)
                .putString(KEY_NOTE_DESC, note)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        String note = getIntent().getStringExtra(KEY_NOTE_DESC);
        // A null or empty note leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(note)) {
            mNoteDesc.setText(note);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_job_interview_note;
    }

    @Override
    public Object newP() {
        // No presenter is created; the base activity is used with its raw type.
        return null;
    }
}
