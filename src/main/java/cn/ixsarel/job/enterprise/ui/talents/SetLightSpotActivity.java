/*
 * Lets the user edit a list of ItemData tags that arrives in the launch intent and returns the
 * edited list as the activity result. The top flow shows the current selections, and tapping one
 * removes it. The bottom flow shows Dictionary.spotsList and highlights entries already selected;
 * tapping an unselected one adds it, and typed text can also be added as a new tag. Both adapters
 * read the same mSpots list, so every change to it must be followed by notifyDataChanged on the
 * adapters that should redraw. The submit menu item ends the screen through save.
 */
package cn.ixsarel.job.enterprise.ui.talents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.adapter.TagLabel4Adapter;
import cn.solraren.job.library.adapter.TagLabelCloseAdapter;
import cn.solraren.job.library.net.data.ItemData;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.ui.base.ToolBarActivity;
import cn.solraren.job.library.widget.ClearEditText;
import cn.ixsarel.job.enterprise.R;

import com.xl.library.router.Router;
import com.xl.library.utils.ListUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置亮点
 *
 */
public class SetLightSpotActivity extends ToolBarActivity {

    /**
     * Extra key: launch writes the incoming list under it and initData reads it back.
     */
    private static final String KEY_SPOTS = "spots";

    @Override
    public int getOptionsMenuId() {
        return R.menu.menu_submit;
    }
    /**
     * Starts the screen for a result. The caller receives the edited list under "selectedIds" with
     * RESULT_OK once save runs.
     */
    public static void launch(Activity activity, ArrayList<ItemData> spots, int requestCode) {
        Router.newIntent(activity).to(SetLightSpotActivity.class).putSerializable(KEY_SPOTS,spots).requestCode(requestCode).launch();
    }
    /**
     * Used here only to build the limit label text in initData.
     */
    private static final int MAX = 10;

    @BindView(R.id.flowlayout)
    TagFlowLayout mSpotFlowLayout;
    @BindView(R.id.tips)
    TextView mTips;
    @BindView(R.id.edit_text)
    ClearEditText mEditText;
    @BindView(R.id.add_btn)
    TextView mAddBtn;
    @BindView(R.id.hot_flowlayout)
    TagFlowLayout mHotSpotFlowLayout;

    private TagLabelCloseAdapter adapter;

    private LightSpotAdapter defAdapter;

    /**
     * The one list both flow adapters display. initData may swap it for the deserialized list from
     * the intent, and in that case save returns that same object.
     */
    private   ArrayList<ItemData> mSpots = new ArrayList<>();
    @BindView(R.id.max_limit)
    TextView mMaxLimit;

    @Override
    public Object newP() {
        return null;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mMaxLimit.setText("最多可添加" + MAX + "个");
        // The unchecked cast relies on launch having stored an ArrayList of ItemData.
        ArrayList<ItemData> spotList = (ArrayList<ItemData>) getIntent().getSerializableExtra(KEY_SPOTS);
        // mSpots is cleared first, so a null or empty extra leaves an empty list rather than stale
        // entries.
        mSpots.clear();
        if (!ListUtils.isEmpty(spotList)) {
            mSpots = spotList;
        }
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The add button is enabled for any non-empty text, including text that is only
                // spaces.
                if (TextUtils.isEmpty(s)) {
                    mAddBtn.setEnabled(false);
                } else {
                    mAddBtn.setEnabled(true);
                }

            }
        });

        // showSpotsListView also builds the hot adapter, so both adapters exist before any click
        // handler can reference them.
        showSpotsListView();
    }

    private void showSpotsListView() {
        adapter = new TagLabelCloseAdapter<ItemData>(mSpots) {
            @Override
            public void convert(TextView tv, ItemData data) {
                tv.setText(data.getValue());
            }
        };
        mSpotFlowLayout.setAdapter(adapter);

        adapter.setOnItemClickListener(new TagLabelCloseAdapter.OnItemClickListener<ItemData>() {
            @Override
            public void onItemClick(FlowLayout flowLayout, ItemData model, int position) {
                // contains and remove depend on ItemData equality. After a removal, both adapters
                // refresh so the hot tag also loses its selected style.
                if (mSpots != null && mSpots.contains(model)) {
                    mSpots.remove(model);
                    adapter.notifyDataChanged();
                    defAdapter.notifyDataChanged();
                }
            }
        });

        showHotSpotsListView();
    }

    private void showHotSpotsListView() {
        defAdapter = new LightSpotAdapter(Dictionary.spotsList);
        mHotSpotFlowLayout.setAdapter(defAdapter);
        mHotSpotFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The item is read from the clicked layout's own adapter, which is defAdapter over
                // Dictionary.spotsList.
                ItemData item = (ItemData) ((TagFlowLayout) parent).getAdapter().getItem(position);
                if (mSpots.contains(item)) {
                    showCustomInfoToast("职业魅力已添加");
                } else {
                    insertSpotLight(true, item);
                }
                return false;
            }
        });
    }

    @Override
    public boolean navigationOnBackPressed() {
        return true;
    }

    /**
     * Hot-tag adapter that reads the activity's mSpots on each getView. A notifyDataChanged is
     * therefore enough to switch a tag between the selected and normal background and text colour.
     */
    private class LightSpotAdapter extends TagLabel4Adapter {

        public LightSpotAdapter(List<ItemData> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, ItemData item) {
            View view = super.getView(parent, position, item);
            TextView tv = view.findViewById(R.id.label);
            if (!ListUtils.isEmpty(mSpots)&&mSpots.contains(item)) {
                tv.setBackgroundResource(R.drawable.bg_stroke_2_selected);
                tv.setTextColor(ContextCompat.getColor(context, R.color.textColorSecondly));
            } else {
                tv.setBackgroundResource(R.drawable.bg_stroke_2);
                tv.setTextColor(ContextCompat.getColor(context, R.color.textColorStandardOpacity2));
            }
            return view;
        }
    }


    @Override
    protected boolean touchHideInput() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_set_lightspot;
    }

    @OnClick(R.id.add_btn)
    public void onViewClicked() {
        String name = mEditText.getText().toString();
        insertSpotLight(true, name);
    }

    /**
     * Typed names become an ItemData with an empty id, and an empty name does nothing. The
     * duplicate check uses ItemData equality, so "A" typed twice is rejected only if equals
     * matches two such objects. Only the selected-list adapter is refreshed.
     */
    private void insertSpotLight(boolean insert, String name) {
        if (!TextUtils.isEmpty(name)) {
            ItemData newSpots = new ItemData("", name);
            if (insert && !ListUtils.isEmpty(mSpots) && mSpots.contains(newSpots)) {
                showCustomInfoToast("职业魅力已添加");
            } else {
                mSpots.add(newSpots);
                adapter.notifyDataChanged();
            }


        }
    }

    /**
     * Adds a hot-list item unless an equal one is already selected. Both adapters refresh so the
     * new tag appears and its hot entry turns highlighted.
     */
    private void insertSpotLight(boolean insert, ItemData item) {
        if (insert && !ListUtils.isEmpty(mSpots) && mSpots.contains(item)) {
            showCustomInfoToast("职业魅力已添加");
        } else {
            mSpots.add(item);
            adapter.notifyDataChanged();
            defAdapter.notifyDataChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean flag =   super.onCreateOptionsMenu(menu);
        menu.findItem(R.id.action_submit).setTitle(R.string.finish);
        return flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_submit:
                save();
                return true;
        }
        return  super.onOptionsItemSelected(item);
    }

    /**
     * Puts the whole current list into the result intent under "selectedIds" and closes, with no
     * check against MAX or emptiness.
     */
    private void save() {
            Intent intent = new Intent();
            intent.putExtra("selectedIds", mSpots);
            setResult(RESULT_OK,intent);
            finish();
    }
}
