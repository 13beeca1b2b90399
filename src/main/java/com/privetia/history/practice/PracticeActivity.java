/*
 * Shows every practice question for one term and unit as a vertical list of inflated items with up
 * to four radio options. onCreate reads the term, unit and optional termAddValue extras, opens the
 * main database and calls loadDataUnit, which queries on a worker thread and passes the result to
 * myHandler on the main thread. Message 0 builds one item per question through setDataList and
 * addView, while message 1 reports failure and finishes the activity. Picking an option calls
 * selectAnswer, which shows the correct letter, recolors the right and chosen radios and reveals
 * the explanation. The child index in contentLayout is used as the question's position throughout.
 */
package com.privetia.history.practice;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privetia.history.BaseActivity;
import com.privetia.history.R;
import com.privetia.history.common.BuilderDialog;
import com.privetia.history.common.Constant;
import com.privetia.history.common.PrefUtil;

import java.util.ArrayList;

public class PracticeActivity extends BaseActivity {
    public static final String PREF_PRACTICE_OPERATE = "practice_operate";
    /**
     * termAddvalue is added to termIndex only when querying; termIndex keeps the value of the
     * extra.
     */
    private int termIndex, unitIndex;
    private DataPracticeHelper practiceHelper;
    private ArrayList<Practice> wordsModelList;
    private LinearLayout contentLayout;
    private int termAddvalue;
    private TextView toErrorActivityTv;

    /**
     * Created during construction on the main thread, so it is bound to the main looper and
     * handleMessage runs where views may be touched.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    stopProgressDialog();

                    // The operation tip is shown once: the flag is cleared before the dialog
                    // opens, so later loads skip it.
                    if (PrefUtil.get_PRACTICE_OPERATE(mContext)) {
                        PrefUtil.save_PRACTICE_OPERATE(mContext, false);
                        showTipDialog(getResources().getString(R.string.practice_operate_tip),
                                "我知道了");
                    }
                    // The list replaces wordsModelList before the title is built, so 12 rows give
                    // the title "题目精练（共12题）".
                    if (msg.obj != null) {
                        wordsModelList = (ArrayList<Practice>) msg.obj;
                        setDataList();
                        setTopbarTitle("题目精练（共" + wordsModelList.size() + "题）");
                    }
                    break;
                // Sent when the worker's query throws, for example when opening failed and the
                // main handle is still null.
                case 1:
                    showToast("数据查询失败");
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);
        mContext = this;

        // getInt returns 0 for a missing term or unit key; termAddValue is read with an explicit
        // default of 0.
        Bundle bundle = getIntent().getExtras();
        termIndex = bundle.getInt(Constant.EXTRA_TERM_INDEX);
        unitIndex = bundle.getInt(Constant.EXTRA_UNIT_INDEX);
        contentLayout = (LinearLayout) findViewById(R.id.activity_practice_content_layout);
        termAddvalue = bundle.getInt("termAddValue", 0);

        toErrorActivityTv = (TextView) findViewById(R.id.topbar_right_tv);
        // The error-book link starts hidden, and its label is underlined through HTML.
        toErrorActivityTv.setVisibility(View.GONE);
        toErrorActivityTv.setText(Html.fromHtml("<u>错题本</u>"));
        toErrorActivityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constant.EXTRA_TERM_INDEX, termIndex);
                bundle.putInt(Constant.EXTRA_UNIT_INDEX, unitIndex);
            }
        });
        setTopbarTitle("题目精练");
        practiceHelper = new DataPracticeHelper();

        // If opening or starting the load throws, onCreate returns and the layout stays empty.
        try {
            practiceHelper.open(this);
            loadDataUnit();
        } catch (Exception e) {
            return;
        }
    }

    public void loadDataUnit() {
        // The progress dialog is stopped only by the message 0 branch; the message 1 branch
        // finishes the activity.
        showProgressDialog("题目读取中，请稍候...");

        new Thread(new Runnable() {
            public void run() {
                try {
                    // Runs off the main thread, so results go back only through myHandler; term 1
                    // with termAddValue 4 queries term=5.
                    ArrayList<Practice> practiceList = practiceHelper.
                            queryPracticeUnit(termIndex + termAddvalue, unitIndex);

                    myHandler.obtainMessage(0, practiceList).sendToTarget();
                } catch (Exception e) {
                    myHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    public void setDataList() {
        // Items are appended in list order, so child i of contentLayout is question i as long as
        // the layout had no children before.
        for (int i = 0; i < wordsModelList.size(); i++) {
            addView(wordsModelList.get(i), i);
        }
    }

    //加载练习题
    public void addView(final Practice model, final int position) {
        // Inflated without a parent and attached only at the end, after its text and listeners are
        // set.
        View parentView = getLayoutInflater().inflate(R.layout.item_practice, null);
        TextView question = (TextView) parentView.findViewById(R.id.item_practice_question);
        RadioButton rbA = (RadioButton) parentView.findViewById(R.id.item_practice_rb01);
        RadioButton rbB = (RadioButton) parentView.findViewById(R.id.item_practice_rb02);
        RadioButton rbC = (RadioButton) parentView.findViewById(R.id.item_practice_rb03);
        RadioButton rbD = (RadioButton) parentView.findViewById(R.id.item_practice_rb04);
        ImageView line = (ImageView) parentView.findViewById(R.id.item_practice_line);

        question.setTextColor(normalTextColor);
        rbA.setTextColor(normalTextColor);
        rbB.setTextColor(normalTextColor);
        rbC.setTextColor(normalTextColor);
        rbD.setTextColor(normalTextColor);
        line.setBackgroundColor(lineResColor);

        question.setTypeface(typeface);
        rbA.setTypeface(typeface);
        rbB.setTypeface(typeface);
        rbC.setTypeface(typeface);
        rbD.setTypeface(typeface);
        // A '#' in the stored question marks a line break.
        question.setText(model.getQuestion().replace("#", "\n"));
        rbA.setText(model.getOption1());
        rbB.setText(model.getOption2());
        rbC.setText(model.getOption3());
        // Empty third or fourth options hide their radios, so a two-option question shows only A
        // and B.
        if (TextUtils.isEmpty(model.getOption3())) {
            rbC.setVisibility(View.GONE);
        } else {
            rbC.setVisibility(View.VISIBLE);
            rbC.setText(model.getOption3());
        }
        if (TextUtils.isEmpty(model.getOption4())) {
            rbD.setVisibility(View.GONE);
        } else {
            rbD.setVisibility(View.VISIBLE);
            rbD.setText(model.getOption4());
        }

        // Each listener reacts only to becoming checked and passes its option index 0–3, which is
        // compared with the answer column.
        rbA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectAnswer(model, position, 0);
                }
            }
        });
        rbB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectAnswer(model, position, 1);
                }
            }
        });

        rbC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectAnswer(model, position, 2);
                }
            }
        });

        rbD.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectAnswer(model, position, 3);
                }
            }
        });
        contentLayout.addView(parentView);
    }


    //选择答案后的动作
    public void selectAnswer(Practice model, int position, int answer) {
        // Relies on the child order set in setDataList to find the item for this question.
        View view = contentLayout.getChildAt(position);
        TextView answerTitle = (TextView) view.findViewById(R.id.item_practice_answer_result_title);
        answerTitle.setVisibility(View.VISIBLE);
        answerTitle.setTypeface(typeface);
        if (isNight) {
            answerTitle.setTextColor(selectTextColor);
        }
        TextView answerResult = (TextView) view.findViewById(R.id.item_practice_answer_result_tv);
        answerResult.setVisibility(View.VISIBLE);
        answerResult.setTypeface(typeface);
        // The answer index maps to its letter, so 2 shows "C".
        answerResult.setText(formatIntAnswerToStr(model.getAnswerIndex()));

        // A correct pick only greens that radio; a wrong pick greens the correct radio and then
        // marks the chosen one red. With answer 1 and pick 3, B turns green and D turns red.
        if (answer == model.getAnswerIndex()) {
            selectAnswerRadio(view, model, answer, true);
        } else {
            selectAnswerRadio(view, model, model.getAnswerIndex(), true);
            selectAnswerRadio(view, model, answer, false);
        }

        TextView explainTv = (TextView) view.findViewById(R.id.item_practice_explain_tv);
        explainTv.setTypeface(typeface);
        explainTv.setVisibility(View.VISIBLE);
        if (isNight) {
            explainTv.setBackgroundResource(R.drawable.board_dark_corner_shape);
            explainTv.setTextColor(selectTextColor);
        }
        String explainStr = model.getExplain();

        // Explanations shorter than two characters are shown as empty.
        if (explainStr == null || explainStr.length() < 2) {
            explainTv.setText("");
        } else {
            explainTv.setText(explainStr);
        }
    }

    public String formatIntAnswerToStr(int answer) {
        // The answer must be in 0–3; any other value throws ArrayIndexOutOfBoundsException.
        String[] answerResult = new String[]{"A", "B", "C", "D"};
        return answerResult[answer];
    }

    public void selectAnswerRadio(View view, Practice model, int answer, boolean isCorrect) {
        RadioButton radio = null;

        // For an answer outside 0–3 no case matches, radio stays null, and the calls below throw
        // NullPointerException.
        switch (answer) {
            case 0:
                radio = (RadioButton) view.findViewById(R.id.item_practice_rb01);
                if (!isCorrect) {
                    radio.setButtonDrawable(R.drawable.radiobutton_selector_wrong_a);
                }
                break;
            case 1:
                radio = (RadioButton) view.findViewById(R.id.item_practice_rb02);
                if (!isCorrect) {
                    radio.setButtonDrawable(R.drawable.radiobutton_selector_wrong_b);
                }
                break;
            case 2:
                radio = (RadioButton) view.findViewById(R.id.item_practice_rb03);
                if (!isCorrect) {
                    radio.setButtonDrawable(R.drawable.radiobutton_selector_wrong_c);
                }
                break;
            case 3:
                radio = (RadioButton) view.findViewById(R.id.item_practice_rb04);
                if (!isCorrect) {
                    radio.setButtonDrawable(R.drawable.radiobutton_selector_wrong_d);
                }
                break;
            default:
                break;
        }

        // The text is rebuilt from the model each time, so a second wrong pick does not stack
        // another mark.
        String answerStr = getOptionStr(model, answer);
        if (isCorrect) {
            radio.setTextColor(getResources().getColor(R.color.textgreen));
            radio.setText(answerStr);
        } else {
            // Checking a radio that is already checked fires no change event, so selectAnswer is
            // not re-entered from here.
            radio.setChecked(true);
            radio.setTextColor(getResources().getColor(R.color.common_red_color));
            radio.setText(answerStr + " \u00D7");
        }
    }

    public String getOptionStr(Practice wordsModel, int answer) {
        // Returns null for an index outside 0–3.
        String optionStr = null;

        switch (answer) {
            case 0:
                optionStr = wordsModel.getOption1();
                break;
            case 1:
                optionStr = wordsModel.getOption2();
                break;
            case 2:
                optionStr = wordsModel.getOption3();
                break;
            case 3:
                optionStr = wordsModel.getOption4();
                break;
            default:
                break;
        }
        return optionStr;
    }

    public void showRemoveDialog(final Practice model, final int position) {
        // On confirm, sets the row's error column to 2 and removes the item view at that position;
        // later items then move to lower child indices. The dialog is cancelled whether the update
        // succeeds or fails.
        new BuilderDialog(this) {
            public void positiveDo(Dialog dialog) {
                if (practiceHelper.updatePracticeToError(model, 2)) {
                    showToast("移动成功");
                    contentLayout.removeViewAt(position);
                } else {
                    showToast("移动失败");
                }
                dialog.cancel();
            }
        }.show("提示", "确定要将该题移动到回收站里吗？（移动并不会删除，点击左上角【回收站】按钮，仍可随时查看）",
                "确定", "取消", true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
