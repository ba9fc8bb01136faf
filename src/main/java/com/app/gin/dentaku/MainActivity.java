/*
 * A four-function calculator screen. Each key press reaches button, which sorts the key's label
 * with chkEvent and moves a four-value state field: first operand, operator chosen, second
 * operand, result shown. Operands are kept as text in inputStr, numA and numB, and cal parses them
 * as floats and formats the answer for answerView. When the preference read in onResume is on,
 * each key also plays one of sixteen clips, loaded into a SoundPool in onCreate and released in
 * onDestroy. The options menu opens SettingsActivity, and one exact entry followed by "=" swaps to
 * a second layout whose return button restores the main one.
 */
package com.app.gin.dentaku;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    private Button button0,button01,button02,button03, button04, button05, button06, button07, button08, button09, button10, button11, button12, button13, button14, button15, returnButton;
    /**
     * The operand being typed, kept as text so digits can append and a leading "-" can be
     * prefixed; "" means nothing has been typed yet.
     */
    private String inputStr = "";
    private String numA = "";
    private String numB = "";
    private String op = "";
    /**
     * True means the next "+/-" press adds a minus sign; false means the next press empties the
     * entry.
     */
    private boolean pm = true;//true:＋ false:−
    /**
     * Last text returned by cal; in state 3 an operator press copies it into numA so the
     * calculation continues from it.
     */
    private String result = "";
    private int state = 0;//0:第一数値入力中 1:演算子入力済み 2:第二数値入力中 3:計算結果
    /**
     * Copied from "preference_key1" in onResume and checked by button before any sound plays.
     */
    boolean checkbox = false;

    private AudioAttributes audioAttributes;
    private SoundPool sp;
    private int se0,se1,se2,se3,se4,se5,se6,se7,se8,se9,se10,se11,se12,se13,se14,se15;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the ad view further down.
        setScreenMain();

        // SoundPoolの設定
        audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        // Sixteen streams let up to sixteen clips overlap, one for each loaded sound.
        sp = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .setMaxStreams(16)
                .build();
        // 効果音リソースの読込
        se0 = sp.load(this, R.raw.zero, 1);
        se1 = sp.load(this, R.raw.ichi, 1);
        se2 = sp.load(this, R.raw.ni, 1);
        se3 = sp.load(this, R.raw.san, 1);
        se4 = sp.load(this, R.raw.yon, 1);
        se5 = sp.load(this, R.raw.go, 1);
        se6 = sp.load(this, R.raw.roku, 1);
        se7 = sp.load(this, R.raw.nana, 1);
        se8 = sp.load(this, R.raw.hachi, 1);
        se9 = sp.load(this, R.raw.kyuu, 1);
        // These six are the non-digit sounds; button maps Button15 to se10, Button11 to Button14
        // to se14 down to se11, and Button10 to se15.
        se10 = sp.load(this, R.raw.ikouru, 1);
        se11 = sp.load(this, R.raw.tasu, 1);
        se12 = sp.load(this, R.raw.hiku, 1);
        se13 = sp.load(this, R.raw.kakeru, 1);
        se14 = sp.load(this, R.raw.waru, 1);
        se15 = sp.load(this, R.raw.mainasu, 1);

        // Admob
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        // Looked up right after setScreenMain, so this view comes from activity_main.
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume(){
        // onResume also runs on return from SettingsActivity, so a changed sound setting takes
        // effect without restarting the activity.
        super.onResume();
        // SharedPreferencesオブジェクト取得
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( this );
        // 値を取得
        checkbox = preferences.getBoolean("preference_key1", false );
    }

    @Override
    protected void onDestroy() {
        // onCreate loads the sounds again into a new SoundPool.
        sp.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Itemを取得
        int itemId = item.getItemId();
        // Only R.id.setting is handled here; every item, handled or not, still goes on to the
        // superclass, whose return value is passed back.
        switch(itemId){
            case R.id.setting:
                Intent i = new Intent(this,SettingsActivity.class);
                startActivity(i);
                break;
            default:
                break;
        }
        //もとのハンドラを呼び出す
        return super.onOptionsItemSelected( item );
    }

    private void setScreenMain() {
        setContentView(R.layout.activity_main);
    }

    private void setScreenSub() {
        setContentView(R.layout.activity_sub);
        // Looked up after setContentView so the search runs in the newly set layout.
        returnButton = findViewById(R.id.return_button);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputStr = "";
                // Only inputStr is reset; numA, numB, op, pm and state keep their values when the
                // main layout returns.
                setScreenMain();
            }
        });
    }

    /**
     * answerView is looked up on each press because setContentView can replace the view tree
     * between presses.
     */
    public void button(View v) {
        Button button = (Button) v;
        String buttonText = button.getText().toString();
        TextView answerView = findViewById(R.id.answerView);

        // The sound plays before the state logic, whether or not the press changes anything.
        if( checkbox == true ){
            // ボタンに応じて効果音鳴らすよ
            switch (v.getId()) {
                case R.id.Button0:
                    sp.play(se0, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button01:
                    sp.play(se1, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button02:
                    sp.play(se2, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button03:
                    sp.play(se3, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button04:
                    sp.play(se4, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button05:
                    sp.play(se5, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button06:
                    sp.play(se6, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button07:
                    sp.play(se7, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button08:
                    sp.play(se8, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button09:
                    sp.play(se9, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button15:
                    sp.play(se10, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button11:
                    sp.play(se14, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button12:
                    sp.play(se13, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button13:
                    sp.play(se12, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button14:
                    sp.play(se11, 1.0f, 1.0f, 0, 0, 1);
                    break;
                case R.id.Button10:
                    sp.play(se15, 1.0f, 1.0f, 0, 0, 1);
                    break;
                default:
                    break;
            }
        }

        // State 0: the first operand is being typed.
        if (state == 0) {
            if (chkEvent(buttonText) == 0) {
                // Example: pressing "1" then "2" leaves inputStr "12".
                inputStr += buttonText;
                answerView.setText(inputStr);
                state = 0;
            } else if (chkEvent(buttonText) == 1) {
                // inputStr is not cleared here; the first digit in state 1 overwrites it, so the
                // first operand then lives only in numA.
                numA = inputStr;
                answerView.setText(numA);
                op = buttonText;
                state = 1;
            } else if (chkEvent(buttonText) == 2) {
                // The exact entry "629" followed by "=" switches to the sub layout; any other
                // non-empty entry is just shown again.
                if( inputStr.equals("629") ){
                    setScreenSub();
                }else if( inputStr == "" ){
                    inputStr = "";
                }else {
                    answerView.setText(inputStr);
                }
                state = 0;
            } else if (chkEvent(buttonText) == 3) {
                // C clears the entry and numA but leaves numB and op as they were.
                numA = "";
                inputStr = "";
                answerView.setText("0");
                pm = true;
                state = 0;
            } else if (chkEvent(buttonText) == 4) {
                numA = "";
                numB = "";
                inputStr = "";
                answerView.setText("0");
                pm = true;
                state = 0;
            } else if (chkEvent(buttonText) == 5) {
                // Example: entry "5" and "+/-" give "-5" with pm false; a second press empties the
                // entry instead of restoring "5".
                if (pm) {
                    if( inputStr == "" ){
                        answerView.setText("-");
                        inputStr += "-";
                    }else{
                        inputStr = "-" + inputStr;
                        answerView.setText(inputStr);
                    }
                    pm = false;
                } else {
                    inputStr = "";
                    answerView.setText(inputStr);
                    pm = true;
                }
                state = 0;
            }
        } else if (state == 1) {
            // State 1: an operator is set, and the first digit starts a fresh second operand.
            if (chkEvent(buttonText) == 0) {
                inputStr = buttonText;
                answerView.setText(inputStr);
                pm = true;
                state = 2;
            } else if (chkEvent(buttonText) == 1) {
                // A second operator press only replaces op, so "+" followed by "*" gives a
                // product.
                op = buttonText;
                state = 1;
            } else if (chkEvent(buttonText) == 2) {
                // numB still holds the operand of any earlier calculation, so "=" right after an
                // operator reuses it; only when either operand is empty is "0" shown.
                if (numA.length() == 0 || numB.length() == 0) {
                    answerView.setText("0");
                } else {
                    result = cal(numA, numB, op);
                    answerView.setText(result);
                }
                state = 3;
            } else if (chkEvent(buttonText) == 3) {
                numA = "";
                inputStr = "";
                answerView.setText("0");
                pm = true;
                state = 0;
            } else if (chkEvent(buttonText) == 4) {
                numA = "";
                numB = "";
                inputStr = "";
                answerView.setText("0");
                pm = true;
                state = 0;
            } else if (chkEvent(buttonText) == 5) {
                // Starts the second operand as a bare "-"; a second press empties it.
                inputStr = "-";
                answerView.setText(inputStr);
                pm = false;
                state = 2;
            }
        } else if (state == 2) {
            // State 2: the second operand is being typed.
            if (chkEvent(buttonText) == 0) {
                inputStr += buttonText;
                answerView.setText(inputStr);
                state = 2;
            } else if (chkEvent(buttonText) == 1) {
                // Chaining example: "2", "+", "3", "*" computes cal("2","3","+") = "5.0", shows
                // it, makes it numA and waits for the next operand with op "*".
                numB = inputStr;
                result = cal(numA, numB, op);
                answerView.setText(result);
                numA = result;
                inputStr = "";
                op = buttonText;
                state = 1;
            } else if (chkEvent(buttonText) == 2) {
                // numB is kept, so each later "=" in state 3 repeats the last operation: after
                // "2+3=" shows "5.0", another "=" gives cal("5.0","3","+") = "8.0".
                numB = inputStr;
                result = cal(numA, numB, op);
                answerView.setText(result);
                numA = result;
                state = 3;
            } else if (chkEvent(buttonText) == 3) {
                // C here clears only the second operand and stays in state 2, keeping numA and op.
                numB = "";
                inputStr = "";
                answerView.setText("0");
                pm = true;
                state = 2;
            } else if (chkEvent(buttonText) == 4) {
                numA = "";
                numB = "";
                inputStr = "";
                answerView.setText("0");
                pm = true;
                state = 0;
            } else if (chkEvent(buttonText) == 5) {
                if (pm) {
                    if( inputStr == "" ){
                        answerView.setText("-");
                        inputStr += "-";
                    }else{
                        inputStr = "-" + inputStr;
                        answerView.setText(inputStr);
                    }
                    pm = false;
                } else {
                    inputStr = "";
                    answerView.setText(inputStr);
                    pm = true;
                }
                state = 2;
            }
        } else if (state == 3) {
            // State 3: a result is shown; a digit starts a new first operand, and numA is replaced
            // once an operator follows.
            if (chkEvent(buttonText) == 0) {
                inputStr = buttonText;
                answerView.setText(inputStr);
                pm = true;
                state = 0;
            } else if (chkEvent(buttonText) == 1) {
                // An operator press continues the calculation from the displayed result.
                numA = result;
                op = buttonText;
                state = 1;
            } else if (chkEvent(buttonText) == 2) {
                if (numA.length() == 0 || numB.length() == 0) {
                    answerView.setText("0");
                } else {
                    result = cal(numA, numB, op);
                    answerView.setText(result);
                    numA = result;
                }
                state = 3;
            } else if (chkEvent(buttonText) == 3) {
                // In this state C and AC act the same.
                numA = "";
                numB = "";
                inputStr = "";
                answerView.setText("0");
                pm = true;
                state = 0;
            } else if (chkEvent(buttonText) == 4) {
                numA = "";
                numB = "";
                inputStr = "";
                answerView.setText("0");
                pm = true;
                state = 0;
            }
        }
    }

    // 0:数値 1:演算子 2:イコール 3:クリア 4:オールクリア 5:プラスマイナス
    private int chkEvent(String str) {
        int ret = 0;
        if (str.equals("+") || str.equals("-") || str.equals("*") || str.equals("/")) {
            ret = 1;
        } else if (str.equals("=")) {
            ret = 2;
        } else if (str.equals("C")) {
            ret = 3;
        } else if (str.equals("AC")) {
            ret = 4;
        } else if (str.equals("+/-")) {
            ret = 5;
        }
        return ret;
    }

    // + − * / の計算
    private String cal(String numA, String numB, String op) {
        // If op matches none of the four operators, result stays 0 and the method returns "0.0".
        float result = 0;
        // An entry with no digit yet ("" or a lone "-") counts as 0.
        float a = numA.equals("") || numA.equals("-") ? 0 : Float.parseFloat(numA);
        float b = numB.equals("") || numB.equals("-") ? 0 : Float.parseFloat(numB);
        if (op.equals("+")) {
            result = a + b;
        } else if (op.equals("-")) {
            result = a - b;
        } else if (op.equals("*")) {
            result = a * b;
        } else if (op.equals("/")) {
            // Float division by zero raises no exception: 1/0 gives "Infinity" and 0/0 gives
            // "NaN".
            result = a / b;
        }
        // Float.toString always includes a decimal point or an exponent, so 2+3 gives "5.0" and
        // large values appear as, for example, "1.0E10".
        return Float.toString(result);
    }
}
