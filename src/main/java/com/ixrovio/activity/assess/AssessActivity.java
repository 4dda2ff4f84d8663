/*
 * Runs a paged assessment questionnaire. initViews reads the intent flags and calls loadQuestions,
 * which fetches the questions and builds one page per question, plus a phone-login page when the
 * user is not logged in, into itemViews. The ViewPager shows those pages through
 * AssessPagerAdapter. PageChangeListener keeps currentPosition in step with the visible page, and
 * the back button, showNextPage and the "n/total" title all read that position. Once showNextPage
 * is called on the last page, submitAnswers posts every page's answer in one request and, on state
 * 0, opens the result page and finishes.
 */
package com.ixrovio.activity.assess;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixrovio.activity.MainActivity;
import com.ixrovio.base.BaseActivity;
import com.ixrovio.https.Url;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.AssessQuestionEntity;
import com.ixrovio.entity.BaseWrapper;
import com.ixrovio.https.NovateInstance;
import com.ixrovio.skip.ActivitySkip;
import com.ixrovio.utils.DialogUtils;
import com.ixrovio.utils.LogUtils;
import com.ixrovio.utils.User;
import com.ixrovio.views.AssessItemView;
import com.ixrovio.views.PhoneLoginView;
import com.ixrovio.views.ViewPagerScroller;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tamic.novate.callback.RxStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评估页
 */

public class AssessActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView backButton;
    private TextView titleView;
    private ImageButton skipButton;
    private ViewPager viewPager;

    /**
     * Registered in bindListeners; it is the only writer of currentPosition besides the initial 0.
     */
    private PageChangeListener pageChangeListener;
    private AssessPagerAdapter pagerAdapter;
    /**
     * Shared by the adapter, which renders these views directly, and by submitAnswers, which reads
     * answers back out of the same view objects.
     */
    private List<View> itemViews = new ArrayList<View>();
    private int currentPosition = 0;

    private AssessQuestionEntity questionEntity;

    /**
     * "0" (from the intent) hides the back button at first and lets the skip button appear on the
     * login page; any other value keeps "1" and neither happens.
     */
    private String showBackFirstFlag = "1";
    /**
     * Sent as "cid" on submit even when the intent carried none, in which case it stays the empty
     * string.
     */
    private String categoryId = "";

    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_assess;
    }

    /**
     * Requests the questions with no query parameters. Pages are built only when the parsed state
     * is 0; a malformed body is caught as JsonSyntaxException and leaves itemViews untouched.
     */
    private void loadQuestions() {
        Log.i("loadData----", "");
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        NovateInstance.getInstance(this)
                .rxGet(Url.host("https://api.house-app.example/") + "hf/app/assess/getHouseQuestion", stringObjectHashMap, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        Log.i("GET_HOUSE_QUESTION", response);
                        try{
                            Gson gson = new Gson();
                            questionEntity = gson.fromJson(response, AssessQuestionEntity.class);
                            if(questionEntity.getState() == 0){
                                List<AssessQuestionEntity.Questtion> questions = questionEntity.getData().getData();

                                for (int i = 0; i < questions.size(); i++){
                                    AssessQuestionEntity.Questtion question = questions.get(i);
                                    AssessItemView assessItemView = new AssessItemView(AssessActivity.this);
                                    assessItemView.setData(question);
                                    if (i == 0) {
                                        assessItemView.showData1();
                                    } else {
                                        assessItemView.showData();
                                    }
                                    itemViews.add(assessItemView);
                                }

                                // The login page is appended after all questions, so it is always
                                // the last page and the one whose "next" triggers submission.
                                if (!User.isLogin()) itemViews.add(new PhoneLoginView(AssessActivity.this));

                                // The adapter is created only after itemViews is filled, because
                                // getCount reads the list size at that moment.
                                pagerAdapter = new AssessPagerAdapter();
                                viewPager.setAdapter(pagerAdapter);
                                // With 5 questions and no logged-in user, itemViews holds 6 views
                                // and the title becomes "1/6".
                                updatePageIndicator();
                            }
                            Log.i("assessQuestionEntity", questionEntity.toString());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                    }
                });
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(butterknife.R.id.title);
        skipButton = (ImageButton) findViewById(R.id.skipAssess);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Replaces the pager's scroller so page changes, including setCurrentItem calls from the
        // buttons, animate over a duration of 800.
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        scroller.setScrollDuration(800);
        scroller.initViewPagerScroll(viewPager);

        // Only the exact string "0" changes the flag; a missing extra or any other value leaves
        // the defaults.
        String showBackFirst = getIntent().getStringExtra("showBackFirst");
        if (showBackFirst != null && showBackFirst.equals("0")) {
            showBackFirstFlag = "0";
            backButton.setVisibility(View.INVISIBLE);
        }

        String cid = getIntent().getStringExtra("cid");
        if (cid != null) {
            categoryId = cid;
        }

        // Must run after viewPager and titleView are looked up, since the response callback uses
        // both.
        loadQuestions();
    }

    @Override
    public void bindListeners() {
        backButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        pageChangeListener = new PageChangeListener();
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Back first steps through earlier pages; only on the first page does it leave the
                // screen, using the same exit as the skip button.
                if (currentPosition != 0) {
                    viewPager.setCurrentItem(currentPosition - 1);
                } else {
                    // If isActivityInstalled reports MainActivity for this package, finishing is
                    // enough; otherwise MainActivity is started and this screen finished.
                    if (ActivitySkip.isActivityInstalled(this, this.getPackageName(), MainActivity.class.getSimpleName())) {
                        this.finish();
                    } else {
                        ActivitySkip.startAndFinish(this, MainActivity.class);
                    }
                }

                LogUtils.LogV("back-");
                break;
            case R.id.skipAssess:
                if (ActivitySkip.isActivityInstalled(this, this.getPackageName(), MainActivity.class.getSimpleName())) {
                    this.finish();
                } else {
                    ActivitySkip.startAndFinish(this, MainActivity.class);
                }
                break;
        }
    }

    // 提交答案
    public void submitAnswers() {
        // The dialog is dismissed in onNext and onError.
        progressDialog = DialogUtils.createProgressDialog(this, "正在评估...");
        progressDialog.show();

        Map<String, Object> params = new HashMap<>();
        // Each question page contributes one entry keyed by its getAnswerParam; two pages
        // returning the same key would leave only the later answer.
        for (int i = 0; i < itemViews.size(); i++) {
            if (itemViews.get(i) instanceof AssessItemView) {
                AssessItemView assessItemView = (AssessItemView) itemViews.get(i);

                params.put(assessItemView.getAnswerParam(), assessItemView.getAnswer());
            } else if (itemViews.get(i) instanceof PhoneLoginView) {
                // Adds the phone number and verification code entered on the login page.
                PhoneLoginView phoneLoginView = (PhoneLoginView) itemViews.get(i);

                params.put("mobile_num", phoneLoginView.getPhoneNumber());
                params.put("vcode", phoneLoginView.getVcodeNumber());
            }
        }
        // Put after the loop, so these two keys override any answer that used the same name.
        params.put("cid", categoryId);
        params.put("flag", "app");

        // 只记录参数名，不记录手机号和验证码
        Log.i("GENERATE_PLAN", params.keySet().toString());
        // 提交答案
        NovateInstance.getInstance(this)
                .rxPost(Url.host("https://api.house-app.example/") + "hf/app/assess/generatePlan", params, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        Log.i("GENERATE_PLAN", response);
                        try {
                            Gson gson = new Gson();
                            BaseWrapper wrapper = gson.fromJson(response, BaseWrapper.class);
                            // State 0 opens the result page through handleJumpUrl and closes this
                            // screen; any other state shows the server's message and stays on the
                            // current page.
                            if (wrapper.getState() == 0) {
                                // 成功
                                ActivitySkip.handleJumpUrl(AssessActivity.this, "https://m.house-app.example/assess/result?show_header=0");
                                AssessActivity.this.finish();
                            } else {
                                Toast.makeText(AssessActivity.this, wrapper.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Object tag, com.tamic.novate.Throwable e) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(Object tag, com.tamic.novate.Throwable e) {
                    }
                });
    }

    /**
     * Example: with 4 pages, currentPosition 0 to 2 advances one page, while at 3 (size - 1) the
     * answers are submitted instead.
     */
    public void showNextPage() {
        if (currentPosition < itemViews.size() - 1) {
            viewPager.setCurrentItem(currentPosition + 1);
        } else {
            submitAnswers();
        }
    }

    public void updatePageIndicator() {
        // currentPosition + 1 is added as a number before the string is joined, so position 0 of 4
        // pages shows "1/4", not "01/4".
        titleView.setText(currentPosition + 1 + "/" + itemViews.size());
    }

    /**
     * Serves the prebuilt views from itemViews instead of creating pages. instantiateItem returns
     * the view itself as the page key, which is why isViewFromObject compares by identity.
     * destroyItem only detaches the view from the container, so it stays in itemViews with its
     * entered answer.
     */
    class AssessPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = itemViews.get(position);
            container.addView(view);
            return view;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.LogV("position:" + position);
            currentPosition = position;

            updatePageIndicator();
            // The back button is made visible once past the first page and is never hidden again
            // here.
            if (currentPosition > 0) {
                backButton.setVisibility(View.VISIBLE);
            }
            LogUtils.LogV("showBackFirst:" + showBackFirstFlag);
            // The skip button appears only on the login page, and only when the screen was opened
            // with showBackFirst "0".
            if (itemViews.get(currentPosition) instanceof PhoneLoginView
                    && showBackFirstFlag.equals("0")) {
                skipButton.setVisibility(View.VISIBLE);
            }
        }

    }
}
