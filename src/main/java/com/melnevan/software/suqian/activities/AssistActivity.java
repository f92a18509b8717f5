/*
 * A court-fee calculator: the user enters a case amount, and the button parses it and hands it to
 * AssistCalculater, whose getters fill seven result fields. A link on the fee description opens
 * WebViewActivity on a bundled HTML page, passing a title and a "mobile" flag.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.common.util.StringUtils;
import com.melnevan.software.suqian.util.AssistCalculater;

public class AssistActivity extends BaseActivity {

	private ImageButton backBtn;
	private EditText input;
	private Button btn;
	private TextView ccaj, lhaj, rgqaj, ccbq, zxaj, pcaj, zfl, tvFeeDesc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.assist);
		setupUI(findViewById(R.id.parent));
		
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		input = (EditText) findViewById(R.id.assist_money_input);
		ccaj = (TextView) findViewById(R.id.ssf_ccaj);
		lhaj = (TextView) findViewById(R.id.ssf_lhaj);
		rgqaj = (TextView) findViewById(R.id.ssf_rgqaj);
		ccbq = (TextView) findViewById(R.id.sqf_ccbq);
		zxaj = (TextView) findViewById(R.id.sqf_zxaj);
		pcaj = (TextView) findViewById(R.id.sqf_pcaj);
		zfl = (TextView) findViewById(R.id.sqf_zfl);
		tvFeeDesc = (TextView) findViewById(R.id.tvFeeDesc);
		tvFeeDesc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(AssistActivity.this,WebViewActivity.class);
				// Loads a page packaged in the app's assets, so it does not need the server.
				intent.putExtra("url", "file:///android_asset/jnbf.htm");
				intent.putExtra("title", "交纳办法");
				intent.putExtra("mobile", true);
				startActivity(intent);
			}
		});
		btn = (Button) findViewById(R.id.calculate_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String amount = input.getText().toString();
				// Empty input shows a prompt and leaves the previous results on screen.
				if (StringUtils.isEmpty(amount)) {
					Toast.makeText(AssistActivity.this, "请输入的案件金额",
							Toast.LENGTH_SHORT).show();
				} else {
					// Starts at -1 so that input the parser rejects lands in the negative branch;
					// for example "-5" and "abc" both end there.
					double money = -1;
					try {
						money = Double.parseDouble(amount);
					} catch (NumberFormatException e) {
						// a malformed amount is refused as a negative one below
					}
					// Zero is accepted; only strictly negative amounts are refused, and the field
					// is reset to "0".
					if (money < 0) {
						Toast.makeText(AssistActivity.this, "输入正确的案件金额",
								Toast.LENGTH_SHORT).show();
						input.setText("0");
					} else {
						// A fresh calculator is built on each click from the parsed amount; its
						// string results are shown unchanged.
						AssistCalculater calculater = new AssistCalculater(
								money);
						ccaj.setText(calculater.getCcaj());
						lhaj.setText(calculater.getLhaj());
						rgqaj.setText(calculater.getRgqaj());
						zfl.setText(calculater.getZfl());
						pcaj.setText(calculater.getPcaj());
						ccbq.setText(calculater.getCcbq());
						zxaj.setText(calculater.getZxaj());
					}
				}

			}
		});
	}
}
