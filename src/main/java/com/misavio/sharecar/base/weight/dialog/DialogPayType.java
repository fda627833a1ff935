/*
 * Shows a bottom-anchored payment picker with an amount, an optional balance and three radio
 * choices, and reports the chosen method as an int code when the confirm button is pressed. The
 * constructor inflates the layout, binds the views and then wires the listeners. The radio group
 * keeps witchOne current, and the confirm click hands it to the listener stored by
 * setDialogOnListener. The back image only dismisses the dialog.
 */
package com.misavio.sharecar.base.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misavio.sharecar.R;

//进行支付选择
public class DialogPayType extends Dialog{

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.money)
    TextView mMoney;
    @BindView(R.id.rb_weachat)
    RadioButton mRbWeachat;
    @BindView(R.id.rb_alipay)
    RadioButton mRbAlipay;
    @BindView(R.id.rb_yuer)
    RadioButton mRbYuer;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    Context context;
    DialogOnListener dialogOnListener;
    /**
     * If the group never reports a change, the confirm button sends this default of 1.
     */
    private int witchOne = 1;//1是微信，2是支付宝，3是余额

    /**
     * Order matters here: setContentView must come before ButterKnife.bind so the ids resolve, and
     * initEvent must follow bind because it uses the bound views.
     */
    public DialogPayType(Context context) {
        super(context, R.style.CommonDialogStyle);
        this.context=context;
        setContentView(R.layout.dialog_pay_type);
        ButterKnife.bind(this);
        initEvent();
    }

    /**
     * Formats the amount with two decimals, e.g. 3.456 becomes 3.46.
     */
    public void setTextMoney(float money) {
        mMoney.setText(String.format("%.2f",money));
    }

    /**
     * The window attributes are applied after super.show(). They anchor the dialog at the bottom,
     * make it span the full width and remove the decor padding so it reaches the screen edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);

    }


    public void initEvent(){
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogPayType.this.dismiss();
            }
        });

        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOnListener.Onselect(witchOne);
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // An id other than the three buttons leaves witchOne unchanged.
                switch (i){
                    case R.id.rb_weachat:
                        witchOne=1;
                        break;
                    case R.id.rb_alipay:
                        witchOne=2;
                        break;
                    case R.id.rb_yuer:
                        witchOne=3;
                        break;
                }
            }
        });

    }

    public interface DialogOnListener{
        void Onselect(int payType);
    }

    public void setDialogOnListener(DialogOnListener dialogOnListener) {
        this.dialogOnListener = dialogOnListener;
    }

    /**
     * A negative balance blanks the label; otherwise 12.5 is shown as （12.50） in full-width
     * parentheses.
     */
    public void setBalance(float balance) {
        if (balance < 0) {
            mTvBalance.setText("");
        } else {
            mTvBalance.setText((String.format("（%.2f）", balance)));
        }
    }
}
