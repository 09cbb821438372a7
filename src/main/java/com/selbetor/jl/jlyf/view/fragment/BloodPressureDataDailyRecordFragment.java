/*
 * Shows the user's blood pressure log as a sectioned list with pull-to-refresh, and opens a
 * read-only detail screen for a tapped record. Creating the view binds the layout, builds the list
 * adapter and starts a refresh at once. Each request fills the shared param map and calls
 * doConnection with request type 10067, whose results come back through doFetchData, doProcessData
 * and doErrorData. The isRefresh flag is set before each request and decides whether a reply
 * replaces the list and how the spinner and load-more state are reset.
 */
package com.selbetor.jl.jlyf.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bridarix.view.widget.baserecyclerviewadapterhelper.BaseQuickAdapter;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.BloodPressureSection;
import com.selbetor.jl.jlyf.model.InstAddBody;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.model.SummaryInformation;
import com.selbetor.jl.jlyf.model.Xueya;
import com.selbetor.jl.jlyf.util.XueYaDataUtils;
import com.selbetor.jl.jlyf.view.activity.newXueYa.BloodPressureSaveActivity;
import com.selbetor.jl.jlyf.view.adapter.BloodPressureDataDailyRecordSectionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodPressureDataDailyRecordFragment extends BaseFragment {

    /**
     * Each request asks for up to 1000 records in a single page.
     */
    private static final int PAGE_SIZE = 1000;

    Unbinder unbinder;

    @BindView(R.id.mList)
    RecyclerView mList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Backing list handed to the adapter when it is built; after that, refreshed rows reach the
     * adapter through setNewData, and this fragment never adds to the list itself.
     */
    private List<BloodPressureSection> mData = new ArrayList<>();
    private BloodPressureDataDailyRecordSectionAdapter sectionAdapter;

    private ProductManage mProductManage;
    /**
     * Query parameters for request 10067, shared between getLogData, which fills them, and
     * doFetchData, which sends them.
     */
    private Map<String, Integer> param = new HashMap<>();
    /**
     * Page number for the next request; refresh resets it to 1 and setData advances it after each
     * successful reply.
     */
    private int mNextRequestPage = 1;
    /**
     * True while the pending request is a pull-to-refresh and false for load-more; it is read when
     * the success or error reply arrives to choose how the UI is reset.
     */
    private boolean isRefresh = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_blood_pressure_data_daily_record, null);
        unbinder = ButterKnife.bind(this, mContentView);

        // Must exist before refresh runs, since the fetch for request 10067 calls it.
        mProductManage = new ProductManage(ct);
        initView();
        // initView must run first, because refresh uses sectionAdapter, which initView creates.
        refresh();
        return mContentView;
    }

    /*获取血压日志*/
    private void getLogData() {
        // Cleared first so that no key from an earlier request is sent again.
        param.clear();
        param.put("pageNum", mNextRequestPage);
        param.put("pageSize", PAGE_SIZE);
        type = 0;
        // 10067 is the request type matched in doFetchData, doProcessData and doErrorData.
        doConnection(10067);
    }

    private void refresh() {
        isRefresh = true;
        mNextRequestPage = 1;
        sectionAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        getLogData();
    }

    private void loadMore() {
        isRefresh = false;
        getLogData();
    }

    private void initView() {
        //下拉刷新初始化
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(ct, R.color.main_color));
        // The spinner shows at once because onCreateView starts a refresh right after this setup;
        // it stops only in the 10067 success or error path of a refresh.
        swipeLayout.setRefreshing(true);

        //设置分组布局
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        sectionAdapter = new BloodPressureDataDailyRecordSectionAdapter(R.layout.item_section_blood_pressure_content, R.layout.item_section_blood_pressure_head, mData);
        sectionAdapter.isFirstOnly(false);
        mList.setAdapter(sectionAdapter);
        swipeLayout.setOnRefreshListener(this::refresh);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows carry no record, so only content rows open the detail screen.
                BloodPressureSection section = (BloodPressureSection) adapter.getItem(position);
                if (!section.isHeader)
                    goSaveActivity(section.t);
            }
        });

    }

    /**
     * Copies the tapped record's readings into a Xueya, and its lists into keyed maps and a
     * summary stored on the record itself, then opens BloodPressureSaveActivity with both. The
     * record is changed in place, so these added fields stay on the list item after the screen
     * opens.
     */
    private void goSaveActivity(InstAddBody instAddBody) {
        Bundle bundle = new Bundle();
        Xueya mXueya = new Xueya();
        mXueya.setXyJcsjStamp(Long.valueOf(instAddBody.pressDate));
        mXueya.setXyGy(instAddBody.gy);
        mXueya.setXyDy(instAddBody.dy);
        mXueya.setXyMb(instAddBody.mb);
        bundle.putSerializable("xueya", mXueya);
        if(instAddBody.drugs != null){
            // Drugs are keyed by bloodName; if two entries share a name, the later one in the list
            // replaces the earlier. Diet and motion below follow the same rule.
            Map<String,InstItem> xyDrugsSave = new HashMap<String,InstItem>();
            for (InstItem drug : instAddBody.drugs) {
                xyDrugsSave.put(drug.bloodName,drug);
            }
            instAddBody.xyDrugsSave = xyDrugsSave;
        }

        if(instAddBody.diet != null){
            Map<String,InstItem> dietSave = new HashMap<String,InstItem>();
            for (InstItem instItem : instAddBody.diet) {
                dietSave.put(instItem.bloodName,instItem);
            }
            instAddBody.dietSave = dietSave;
        }

        if(instAddBody.motion != null){
            Map<String,InstItem> motionSave = new HashMap<String,InstItem>();
            for (InstItem instItem : instAddBody.motion) {
                motionSave.put(instItem.bloodName,instItem);
            }
            instAddBody.motionSave = motionSave;
        }

        // A summary is attached only when weight or the data value is non-zero, and a zero field
        // is left unset in it: testWeight 60 with data 0 fills testweight alone and leaves xtvalue
        // untouched.
        if(instAddBody.testWeight != 0 || instAddBody.data != 0){
            SummaryInformation information = new SummaryInformation();
            if(instAddBody.testWeight != 0){
                information.testweight = instAddBody.testWeight+"";
            }
            if(instAddBody.data != 0){
                information.xtvalue = instAddBody.data+"";
            }
            instAddBody.information = information;
        }
        bundle.putSerializable("InstAddBody", instAddBody);
        // This fragment always opens the save screen with isRead set to true.
        bundle.putBoolean("isRead",true);
        readyGo(BloodPressureSaveActivity.class, bundle);
    }

    @Override
    public Result doFetchData(Object args) throws Exception {
        Result result = (Result) args;
        switch (result.getType()) {
            case 10000:
                // Type 10000 runs the login for mUser; doProcessData then issues request 10067
                // again.
                result = mUserManage.login(mUser);//自动登录
                break;
            case 10067:
                // Sends the current param map with the "xy" category; the Result returned here
                // replaces the one that was passed in.
                result = mProductManage.getListAllXt(param, "xy");
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object args) throws Exception {
        super.doProcessData(args);
        Result result = (Result) args;
        switch (result.getType()) {
            case 10000://处理自动登录
                doNext();
                break;
            case 10067:
                doWithAllData(result);
                break;
        }
    }

    /**
     * 错误回调
     */
    @Override
    public void doErrorData(Object args) throws Exception {
        super.doErrorData(args);
        Result result = (Result) args;
        switch (result.getType()) {
            case 10067:
                // When a refresh fails, the spinner stops and load-more is re-enabled, undoing
                // what refresh turned off; a failed load-more is reported to the adapter instead.
                if (isRefresh) {
                    sectionAdapter.setEnableLoadMore(true);
                    swipeLayout.setRefreshing(false);
                } else {
                    sectionAdapter.loadMoreFail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Repeats the request with whatever param already holds, without refilling it through
     * getLogData.
     */
    private void doNext() {
        doConnection(10067);
    }

    private void doWithAllData(Result result) {
        if (result != null) {
            // The reply data is cast without a check to a list of InstAddBody; a null result is
            // ignored and leaves the spinner as it was.
            List<InstAddBody> xueTang = (List<InstAddBody>) result.getData();
            if (isRefresh) {
                // A refresh reply replaces the list, then turns load-more back on and stops the
                // spinner.
                setData(true, xueTang);
                sectionAdapter.setEnableLoadMore(true);
                swipeLayout.setRefreshing(false);
            } else {
                setData(false, xueTang);
            }
        }
    }

    private void setData(boolean isRefresh, List<InstAddBody> data) {
        // The page counter moves on even when the list is empty, and a non-refresh call shows
        // nothing new.
        mNextRequestPage++;
        // Sections are built from the raw records by XueYaDataUtils and swapped in as a whole.
        if (isRefresh) {
            sectionAdapter.setNewData(XueYaDataUtils.getBloodPressureSections(data));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView; the next onCreateView binds them
        // again.
        unbinder.unbind();
    }
}
