/*
 * Search-entry screen where the user sets an area filter and enters or taps a keyword. Submitting
 * a non-empty keyword opens RenCaiSearchResActivity for a result, passing the shared
 * RenCaiSearchParam. That param field is the state joining the area pop-up, the search box and the
 * result screen, and onActivityResult copies the area chosen there back into it and the label.
 * History tags are rebuilt on every onResume and after clearing, and extra history is trimmed in
 * onDestroy.
 */
package cn.ixsarel.job.enterprise.ui.talents;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.solraren.job.library.adapter.TagLabel2Adapter;
import cn.solraren.job.library.kit.AddressFilterPop;
import cn.solraren.job.library.service.Dictionary;
import cn.solraren.job.library.ui.base.BaseActivity;
import cn.solraren.job.library.utils.SearchHistoryUtils;
import cn.solraren.job.library.view.CustomSearchView;
import cn.solraren.job.library.viewmodel.QuModel;
import cn.ixsarel.job.enterprise.R;
import cn.ixsarel.job.enterprise.service.RenCaiSearchParam;

import com.orhanobut.logger.Logger;
import com.xl.library.kit.SkxDrawableHelper;
import com.xl.library.kit.StatusBarUtil;
import com.xl.library.router.Router;
import com.xl.library.utils.ListUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class RenCaiSearchActivity extends BaseActivity {

    /**
     * Request code for the result screen; onActivityResult reads the returned param only when this
     * code comes back with RESULT_OK.
     */
    private static final int SEARCH_REQUESTCODE = 1000;

    @BindView(R.id.root)
    LinearLayout mRoot;
    @BindView(R.id.toolbar)
    LinearLayout mToolbar;
    @BindView(R.id.edit_text)
    CustomSearchView mEditText;
    @BindView(R.id.filter_tv)
    TextView mFilterTv;
    @BindView(R.id.history_ll)
    LinearLayout mHistoryLl;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowlayout;
    @BindView(R.id.hot_search_ll)
    LinearLayout mHotSearchLl;

    /**
     * Holds the area ids and keyword; initData, the area pop-up, the search listener and
     * onActivityResult all write into this one instance before it is passed on.
     */
    private final RenCaiSearchParam param = new RenCaiSearchParam();

    /**
     * Starts this screen with no extras, so all initial state comes from initData.
     */
    public static void launch(Activity activity) {
        Router.newIntent(activity)
                .to(RenCaiSearchActivity.class)
                .launch();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentForImageView(this, mToolbar);
        mRoot.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        mHistoryLl.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        // The hot-search section is hidden unconditionally; only the history section can show.
        mHotSearchLl.setVisibility(View.GONE);

        // Seeds the label and param with a default area from the dictionary, so a search submitted
        // before any filter choice still carries province, city and district ids.
        QuModel quModel = Dictionary.findQuByProvinceId("0100");
        mFilterTv.setText(quModel.showName());

        param.setSheng(quModel.getProvinceId());
        param.setCity(quModel.getCityId());
        param.setQu(quModel.getKey());

        Drawable drawable = SkxDrawableHelper.tintDrawable(this, R.drawable.icon_jiantou_black_down, Color.parseColor("#FFFFFF"));
        mFilterTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

        mEditText.setSearchOff(true);
        mEditText.setSearchViewListener(new CustomSearchView.SearchViewListener() {
            @Override
            public void onSearch(String text) {
                // Empty text is ignored, so nothing launches until a keyword has been entered.
                if(!TextUtils.isEmpty(text)) {
                    param.setKeyWord(text);

                    // Sets the two search-box flags back to the opposite of what a history-tag tap
                    // sets, undoing that state before the next search.
                    mEditText.setSearchOff(true);
                    mEditText.setNowExec(false);

                    // Launched for a result so the area picked on the result screen can come back
                    // through onActivityResult.
                    RenCaiSearchResActivity.launch(context, param, SEARCH_REQUESTCODE);
                }
            }
        });

        requestEditFocus(mEditText);
    }

    @Override
    protected boolean touchHideInput() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume, so the tags reflect whatever the history store
        // holds each time the screen returns to the foreground.
        setupSearchHistory();
    }

    private TagLabel2Adapter mHistoryAdapter;

    /**
     * Reads all stored history; an empty list hides the section, otherwise a new adapter and tag
     * listener replace any earlier ones.
     */
    private void setupSearchHistory() {
        List<String> hisAll = SearchHistoryUtils.getAllHistory(this);
        if(ListUtils.isEmpty(hisAll)) {
            mHistoryLl.setVisibility(View.GONE);
        } else {
            mHistoryLl.setVisibility(View.VISIBLE);

            mHistoryAdapter = new TagLabel2Adapter(hisAll);
            mFlowlayout.setAdapter(mHistoryAdapter);
            mFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tapping a tag copies its keyword into the box and flips the two flags that
                    // onSearch later restores; getItem reads from the adapter current at tap time.
                    mEditText.setSearchOff(false);
                    mEditText.setNowExec(true);
                    mEditText.setText(mHistoryAdapter.getItem(position));
                    mEditText.setSelection();
                    return false;
                }
            });
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    @OnClick({R.id.filter_tv, R.id.tv_cancel, R.id.clear_history})
    public void onViewClicked(View view) {
        // One handler serves three ids; any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.filter_tv:
                filterTv(view);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            // Rebuilding right after clearing refreshes the section without waiting for the next
            // onResume.
            case R.id.clear_history:
                SearchHistoryUtils.clear(this);
                setupSearchHistory();
                break;
        }
    }

    /**
     * Opens the area pop-up pre-selected with the param's current ids; a submit writes the chosen
     * ids into param and updates the label.
     */
    private void filterTv(View view) {
        AddressFilterPop addressPop = AddressFilterPop.builder()
                .setActivity(this)
                .setSelectIds(param.getSheng(), param.getCity(), param.getQu())
                .build();
        addressPop.showAsDropDown(view);
        addressPop.setSubmitListener(new AddressFilterPop.OnPopSubmitListener() {
            @Override
            public void onSubmit(String province, String city, String qu, String provinceName, String cityName, String quName) {
                Logger.d("province:%s, city:%s, qu:%s", province, city, qu);
                // The label takes the most specific level whose id and name are both non-empty:
                // with qu empty but city and cityName set, showName becomes cityName; with every
                // level empty it stays provinceName.
                String showName = provinceName;
                // 显示区或者市或者省，三者依次判读是否为空
                if(!TextUtils.isEmpty(qu) && !TextUtils.isEmpty(quName)) showName=quName;
                else if(!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityName)) showName=cityName;
                else if(!TextUtils.isEmpty(province) && !TextUtils.isEmpty(provinceName))  showName = provinceName;

                mFilterTv.setText(showName);

                // Ids are stored even when empty, so a level left unselected in the pop-up is also
                // cleared in param.
                param.setSheng(province);
                param.setCity(city);
                param.setQu(qu);

                // Copies the box text into param so the keyword matches what is typed, even before
                // a search is submitted.
                param.setKeyWord(mEditText.getText().toString());

            }

            // Reset is a no-op: param and the label keep their last submitted values.
            @Override
            public void onReset() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("requestCode: " + requestCode + ",resultCode: " + resultCode);

        if(SEARCH_REQUESTCODE == requestCode && Activity.RESULT_OK == resultCode) {
            // Only the area ids are taken from the returned param; the keyword keeps the value set
            // by the last search from this screen.
            RenCaiSearchParam searchParam = (RenCaiSearchParam) data.getSerializableExtra("search_param");
            Logger.d("searchParam: " + searchParam);
            if(searchParam != null) {
                param.setSheng(searchParam.getSheng());
                param.setCity(searchParam.getCity());
                param.setQu(searchParam.getQu());

                // The label is rebuilt from a dictionary lookup of the returned ids, so it shows
                // the area chosen on the result screen.
                QuModel quModel = Dictionary.findQuById(searchParam.getSheng(), searchParam.getCity(), searchParam.getQu());
                mFilterTv.setText(quModel.showName());
            }
        }
    }

    /**
     * Trimming runs once per screen lifetime, after any history added while the screen was open.
     */
    @Override
    protected void onDestroy() {

        // 删除多余搜索记录
        SearchHistoryUtils.delMoreSearchHistory(this);

        super.onDestroy();
    }
}
