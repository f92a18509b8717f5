/*
 * Lets the user score a case on five rating bars and leave a text comment, loading any earlier
 * evaluation when the screen opens and posting a new one on submit. onCreate reads the Case from
 * the intent, uses its name as the query code, wires the buttons and starts GetEvaluate, whose
 * result fills the bars and text through setEvaluate. On submit, doEvaluate checks the input and
 * runs EvaluateTask, which posts an Evaluate through PostService and closes the screen on success.
 * Both tasks start the BaseActivity progress dialog before the request and stop it when the result
 * comes back on the main thread.
 */
package com.melnevan.software.suqian.activities;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.Toast;

import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.common.util.StringUtils;
import com.melnevan.software.suqian.model.Case;
import com.melnevan.software.suqian.model.Evaluate;
import com.melnevan.software.suqian.model.HttpResult;
import com.melnevan.software.suqian.service.PostService;

public class CommentActivity extends BaseActivity {
	/**
	 * Minimum whole-star score that every bar needs for a submission to pass without a text
	 * comment.
	 */
	private static int RATING_LIMIT=3;
	private RatingBar ratingGk,ratingGz,ratingXl,ratingLj,ratingZf;
	private Button submitBtn,cancelBtn;
	private ImageButton backBtn;
	private EditText content;
	/**
	 * Case name used as the key both to fetch a stored evaluation and to tag the one posted.
	 */
	private String queryCode=null;
	private Case caseInfo = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry a Case under "Case"; if it is absent the next line throws a
		// NullPointerException.
		caseInfo = (Case) getIntent().getSerializableExtra("Case");
		queryCode= caseInfo.getCaseName();
		setContentView(R.layout.query_comment);
		
		setupUI(findViewById(R.id.parent));
		
		ratingGk=(RatingBar) findViewById(R.id.gk_rating_bar);
		ratingGz=(RatingBar) findViewById(R.id.gz_rating_bar);
		ratingXl=(RatingBar) findViewById(R.id.xl_rating_bar);
		ratingLj=(RatingBar) findViewById(R.id.lj_rating_bar);
		ratingZf=(RatingBar) findViewById(R.id.zf_rating_bar);
		content =(EditText) findViewById(R.id.commemt_content);
		
		backBtn = (ImageButton) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentActivity.this.finish();
			}
		});
		submitBtn = (Button) findViewById(R.id.comment_submit_btn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doEvaluate();
			}
		});
		cancelBtn = (Button) findViewById(R.id.comment_cancel_btn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentActivity.this.finish();
			}
		});
		
		// The fetch starts only after the bars and the text field are looked up, because
		// setEvaluate writes into them when the result arrives.
		getEvaluate();
		
	}
	private void doEvaluate(){
		// getRating returns a float and the cast drops any fraction, so 2.5 stars counts as 2 and
		// falls below the limit of 3.
		int gk=(int) ratingGk.getRating();
		int gz=(int) ratingGz.getRating();
		int zf=(int) ratingZf.getRating();
		int lj=(int) ratingLj.getRating();
		int xl=(int) ratingXl.getRating();
		String comment = content.getText().toString();
		// Passes when all five scores are at least 3 or the comment is non-blank. For example,
		// scores 5,5,5,5,2 with empty text show the prompt toast, while the same scores with any
		// text are sent.
		if((gk>=RATING_LIMIT&&gz>=RATING_LIMIT&&zf>=RATING_LIMIT&&
				lj>=RATING_LIMIT&&xl>=RATING_LIMIT)||(!StringUtils.isBlank(comment))){
			Evaluate e = new Evaluate();
			e.setGk(gk);
			e.setGz(gz);
			e.setZf(zf);
			e.setLj(lj);
			e.setXl(xl);
			e.setQueryCode(queryCode);
			e.setComment(comment);
			e.setCaseNo(caseInfo.getCaseNo());
			new EvaluateTask(e).execute();
		}else{
			toast("请留下您的宝贵意见！");
		}
	}
	private void getEvaluate(){
		new GetEvaluate(queryCode).execute();
	}
	/**
	 * Posts one Evaluate off the main thread; the evaluation comes through the constructor, so
	 * execute is called with no arguments.
	 */
	class EvaluateTask extends AsyncTask<String, Void, HttpResult<String>> {
		Evaluate e;
		Dialog dialog;
		public EvaluateTask(Evaluate e) {
			this.e = e;
		}
		@Override
		protected void onPreExecute() {
			startProgressDialog();
		}
		@Override
		protected HttpResult<String> doInBackground(String... params) {
			return PostService.getInstance().postEvaluate(e);
		}
		@Override
		protected void onPostExecute(HttpResult<String> result) {
			// Only a successful post closes the screen; on failure it stays open with the input
			// kept, so the user can submit again.
			if(result.isSuccess()){
				toast("提交成功");
				finish();
			}else{
				toast(getString(R.string.check_network));
			}
			stopProgressDialog();
		}
	}
	class GetEvaluate extends AsyncTask<String, Void, HttpResult<Evaluate>> {
		String code;
		public GetEvaluate(String code) {
			this.code=code;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startProgressDialog();
		}
		@Override
		protected HttpResult<Evaluate> doInBackground(String... params) {
			return PostService.getInstance().getEvaluateByQueryCode(code);
		}
		@Override
		protected void onPostExecute(HttpResult<Evaluate> result) {
			// A failed fetch shows nothing and leaves the bars and text at their layout defaults.
			if(result.isSuccess()){
				setEvaluate(result.getResult());
			}
			stopProgressDialog();
		}
		
	}
	private void toast(String text){
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
	/**
	 * Overwrites all five bars and the comment text with the stored values.
	 */
	public void setEvaluate(Evaluate e){
		ratingGk.setRating(e.getGk());
		ratingGz.setRating(e.getGz());
		ratingLj.setRating(e.getLj());
		ratingXl.setRating(e.getXl());
		ratingZf.setRating(e.getZf());
		content.setText(e.getComment());
	}
}
