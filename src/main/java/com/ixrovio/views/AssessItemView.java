/*
 * Shows one assessment question as a grid of tappable option labels and tracks which options the
 * user has picked. The host passes the question in with setData, then calls showData or showData1
 * to fill in the title and hint and build the option views. Each tap updates the selection list
 * and recolors the options. The next button, or any tap on a single-choice question, asks the
 * hosting AssessActivity for the next page. getAnswer and getAnswerParam read the result back, and
 * every method after setData reads the question field, so setData must come first.
 */
package com.ixrovio.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.ixrovio.activity.assess.AssessActivity;
import com.ixrovio.ixrovio.R;
import com.ixrovio.entity.AssessQuestionEntity;
import com.ixrovio.utils.DensityUtil;
import com.ixrovio.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目显示组件
 */
public class AssessItemView  extends LinearLayout implements View.OnClickListener {
    private TextView title;
    private TextView tip1,tip2;
    private GridLayout questionList;
    private Button nextBtn;
    private AssessQuestionEntity.Questtion questtion;
    /**
     * Option labels in the order they were built, so list index i is the view for option i;
     * updateSelect depends on that match.
     */
    private List<TextView> assesTextViewList=new ArrayList<>();
    /**
     * Indices of the picked options, in the order they were picked; onClick never lets it grow
     * past the question's max.
     */
    private List<Integer> selected=new ArrayList<>();
    private AssessActivity assessActivity;
    /**
     * Only this constructor inflates the layout and finds the child views. It casts the context to
     * AssessActivity, so a context of any other type fails with a ClassCastException.
     */
    public AssessItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_assess_page,this);
        assessActivity= (AssessActivity) context;
        this.initView(context);
    }

    public AssessItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AssessItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AssessItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context){
        this.title= (TextView) this.findViewById(R.id.title);
        this.tip1= (TextView) this.findViewById(R.id.tip1);
        this.tip2= (TextView) this.findViewById(R.id.tip2);
        this.questionList= (GridLayout) this.findViewById(R.id.questionList);
        this.nextBtn= (Button) this.findViewById(R.id.nextBtn);
        nextBtn.setOnClickListener(this);
    }

    /**
     * Joins the value of each picked option with commas, in pick order rather than option order;
     * for example, picks [2, 0] give option 2's value, a comma, then option 0's value. With no
     * picks the result is an empty string.
     */
    public String getAnswer(){
        LogUtils.LogV("selected--"+selected);
        String answer="";
        for(int i=0;i<selected.size();i++){
            if(answer!=""){
                answer+=",";
            }
            answer+=questtion.getOption().get(selected.get(i)).getValue();
        }
        return answer;
    }

    public String getAnswerParam(){
        return questtion.getParam();
    }

    public void initSelect(){
        // Type "1" lays the options out in one column and type "2" in two; any other type leaves
        // the grid's column count unchanged.
        if(questtion.getType().equals("1")){
            questionList.setColumnCount(1);
        }else if(questtion.getType().equals("2")){
            questionList.setColumnCount(2);
        }
        for(int i=0;i<questtion.getOption().size();i++){
            AssessQuestionEntity.Option option=questtion.getOption().get(i);
            TextView textView= (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.item_assess_text,null);
            GridLayout.LayoutParams param=new GridLayout.LayoutParams();
            param.width=DensityUtil.dip2px(125);
            param.height=DensityUtil.dip2px(40);
            param.bottomMargin=DensityUtil.dip2px(16);
            // Only the two-column layout adds a right margin, which keeps a gap between options
            // placed side by side.
            if(questtion.getType().equals("2")){
                param.rightMargin=DensityUtil.dip2px(15);
            }
            textView.setLayoutParams(param);
            textView.setText(option.getName());
            // The tag holds the option's index, which onClick reads back to find the tapped
            // option.
            textView.setTag(i);
            textView.setOnClickListener(this);
            questionList.addView(textView);
            assesTextViewList.add(textView);
        }
    }

    @Override
    public void onClick(View v) {
        // The next button moves on only when at least one option is picked; otherwise a short
        // toast asks for a choice.
        if(v.getId()==R.id.nextBtn){
            if(selected.size()==0){
                Toast.makeText(this.getContext(), "至少选择一个", Toast.LENGTH_SHORT).show();
            }else{
                assessActivity.showNextPage();
            }
        }else{
            TextView textView= (TextView) v;
            int index= (int) textView.getTag();
            // At most getMax() options stay selected, and once full the oldest pick is dropped.
            // For example, with max 2, tapping 0, 1, 3 leaves [1, 3]. A second tap on a picked
            // option of a multi-choice question takes it back.
            if(selected.contains(index)){
                if(questtion.getMax()>1){
                    selected.remove((Integer) index);
                }
            }else if(selected.size()<questtion.getMax()){
                selected.add(index);
            }else{
                selected.remove(0);
                selected.add(index);
            }
            updateSelect();
            // A single-choice question advances on any tap, even a repeat tap on the option
            // already picked, without waiting for the next button.
            if(questtion.getMax()==1){
                assessActivity.showNextPage();
            }
        }
    }
    public void setData(AssessQuestionEntity.Questtion questtion){
        this.questtion=questtion;
    }
    public void showData(){
        title.setText(questtion.getQuestion());
        tip1.setText(questtion.getHint());
        initSelect();
    }

    /**
     * Same as showData, except the hint goes into tip2, which is made visible, instead of tip1.
     */
    public void showData1(){
        title.setText(questtion.getQuestion());
        tip2.setText(questtion.getHint());
        tip2.setVisibility(View.VISIBLE);
        initSelect();
    }

    public void updateSelect(){
        // Repaints every option: picked ones get the selected background and white text, and the
        // rest get the normal background and the other text color.
        for(int i=0;i<questtion.getOption().size();i++){
            TextView textView=assesTextViewList.get(i);
            AssessQuestionEntity.Option option=questtion.getOption().get(i);
            if(selected.contains(i)){
                textView.setBackgroundResource(R.drawable.bg_btn_assess_selected);
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                textView.setBackgroundResource(R.drawable.bg_btn_assess);
                textView.setTextColor(Color.parseColor("#D7BE96"));
            }
        }
    }

}
