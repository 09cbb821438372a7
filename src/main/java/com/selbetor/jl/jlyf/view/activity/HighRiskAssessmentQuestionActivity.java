/*
 * Runs the high-risk questionnaire one question at a time and submits the chosen options. Code
 * 10064 loads the questions into mDatas. setQuestion shows the question at index, and
 * setCheckResult records an answer into savaResult, advances index and shows the next question.
 * Once index passes the last question, or the user restarts or leaves, code 10065 posts
 * savaResult. The flags isAgain and isSubmit decide whether the reply reloads the questionnaire or
 * closes the screen.
 */
package com.selbetor.jl.jlyf.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.CustomerManage;
import com.selbetor.jl.jlyf.model.Option;
import com.selbetor.jl.jlyf.model.Question;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.CommonUtil;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;
import com.selbetor.jl.jlyf.view.adapter.ResultListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 高危评分问卷
 */
public class HighRiskAssessmentQuestionActivity extends YMActivity {
    private TextView tvNoData;
    private RelativeLayout mainLayout;
    private List<Question> mDatas;
    private TextView tvQuestName, tvCountAndFraction;
    private ResultListAdapter mResultListAdapter;
    private CustomerManage mCustomerManage;
    /**
     * Number of questions answered so far, which is also the position of the question shown.
     */
    private int index = 0;
    /**
     * One Question per answer, each holding the question id and the single chosen Option. loadData
     * clears it before each fresh start.
     */
    private List<Question> savaResult = new ArrayList<Question>();
    private Button btAgain;
    /**
     * Set once a submit has been started for leaving. finish checks it so the second call actually
     * closes the screen.
     */
    private boolean isSubmit = false;
    /**
     * Marks a submit started by the restart button, so the 10065 reply restarts instead of
     * closing.
     */
    private boolean isAgain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_risk_assessment_question);
        mCustomerManage = new CustomerManage(ct);
        initView();
        loadData();
    }

    private void loadData() {
        savaResult.clear();
        showDialog("正在加载中...");
        doConnection(10064);
    }

    private void initView() {
        initActionBar("高危评测", -1);
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        tvQuestName = (TextView) findViewById(R.id.tvQuestName);
        tvCountAndFraction = (TextView) findViewById(R.id.tvCountAndFraction);
        ListView mResultList = (ListView) findViewById(R.id.mResultList);
        mResultListAdapter = new ResultListAdapter(ct);
        mResultList.setAdapter(mResultListAdapter);
        btAgain = (Button) findViewById(R.id.btAgain);
        btAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
        switch (arg0.getId()) {
            case R.id.btAgain:
                // With no answers there is nothing to submit, so a restart is refused.
                if (index == 0) {
                    toastShort("您还没有答题");
                } else {
                    isAgain = true;
                    submit();
                }
                break;
        }
    }

    @Override
    public Result doFetchData(Object obj) throws Exception {
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10064:
                result = mCustomerManage.getHighRiskAssessmentQuestionList();
                break;
            case 10065:
                result = mCustomerManage.postHighRiskAssessmentResult(savaResult);
                break;
        }
        return result;
    }

    @Override
    public void doProcessData(Object obj) throws Exception {
        super.doProcessData(obj);
        Result result = (Result) obj;
        switch (result.getType()) {
            case 10064:
                fillData(result);
                break;
            case 10065:
                // Restart path: clears the counters and reloads the questions. loadData also
                // empties savaResult, so the next submit carries only new answers.
                if (isAgain) {
                    isAgain = false;
                    index = 0;
                    isSubmit = false;
                    loadData();
                } else {
                    isSubmit = true;
                    // Normal path: after a success message, finish now passes straight to
                    // super.finish because isSubmit is true.
                    CommonUtil.makeCustomToast(ct, getString(R.string.save_success));
                    finish();
                }
                break;
        }
    }

    private void fillData(Result result) {
        mDatas = (List<Question>) result.getData();
        if (mDatas != null && mDatas.size() > 0) {
            setQuestion();
        } else {
            // With no questions, the question area and the button are hidden.
            mainLayout.setVisibility(View.GONE);
            btAgain.setVisibility(View.GONE);
        }
    }

    private void setQuestion() {
        //判断是否有下一题
        if (mDatas.size() >= index + 1) {
            tvQuestName.setText((index + 1) + "." + mDatas.get(index).questName);
            // The score shown for the question is the score of its first option, so options.get(0)
            // assumes every question has at least one option.
            tvCountAndFraction.setText("共" + mDatas.size() + "题\\本题" + mDatas.get(index).options.get(0).score + "分");
            mResultListAdapter.setDatas(mDatas.get(index).options);
        } else {
            CommonUtil.makeCustomToast(ct, "答题结束,提交结果");
            submit();
        }
    }

    private void submit() {
        showDialog("正在加载中...");
        doConnection(10065);
    }

    /**
     * Stores the chosen option for the current question and moves to the next one.
     */
    public void setCheckResult(Option opt) {
        //判断是否有下一题
        if (mDatas.size() >= index + 1) {
            Question question = new Question();
            question.questId = mDatas.get(index).questId;
            List<Option> options = new ArrayList<Option>();
            options.add(opt);
            question.options = options;
            savaResult.add(question);
            index++;
            setQuestion();
        } else {
            // When every question is already answered, this only repeats setQuestion, which
            // submits again.
            setQuestion();
        }
    }

    @Override
    public void finish() {
        // Leaving with no answers, or after a submit, closes at once. Otherwise the answers are
        // submitted first, and the 10065 reply calls finish again to close.
        if (index == 0 || isSubmit) {
            super.finish();
        } else {
            isSubmit = true;
            submit();
        }
    }
}
