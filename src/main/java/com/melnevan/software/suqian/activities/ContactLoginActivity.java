/*
 * Takes the case query code the user types and asks the server for the judges that can be
 * contacted about that case. The back button closes the screen and the login button runs doLogin.
 * doLogin checks that the code is not blank and then sends an asynchronous GET. When the parsed
 * list is non-empty, it is stored in the shared Application.ContactStaffs field before
 * ContactStaffListActivity starts. That screen reads the list back in its onResume.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.afinal.FinalHttp;
import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;
import com.melnevan.software.suqian.model.Staff;
import com.melnevan.software.suqian.common.util.StringUtils;
import com.melnevan.software.suqian.xml.parser.StaffParser;

import java.util.List;

public class ContactLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_for_contact);
        setupUI(findViewById(R.id.parent));

        // Built once and reused for every successful lookup, so pressing login again just starts
        // the same staff list screen.
        intent = new Intent(this, ContactStaffListActivity.class);
        backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginBtn = (Button) findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLogin(v);
            }
        });
        caseid = (EditText) findViewById(R.id.caseid);
    }

    public void doLogin(View v) {
        String c = caseid.getText().toString();
        // A blank or empty code never reaches the network and only shows the prompt to enter a
        // case query code.
        if (!StringUtils.isBlank(c)) {
            FinalHttp fh = new FinalHttp();
            AjaxParams params = new AjaxParams();
            // The request carries the court code held by Application together with the typed case
            // code.
            params.put("fydm", Application.fydm);
            params.put("caseID", c);

            fh.get(Application.getFgByCaseUrl, params, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    StaffParser p = new StaffParser();
                    List<Staff> staffs = p.parseStaffs(t);
                    // A null result and an empty list are handled alike: the user stays here with
                    // a message that the case has no contactable judge.
                    if (staffs == null || staffs.size() == 0) {
                        toast("该案件没有可联系的法官，请输入正确的案件查询码", Toast.LENGTH_LONG);
                    } else {
                        // Stored before startActivity so that the next screen's onResume finds the
                        // list already in place.
                        Application.ContactStaffs = staffs;
                        startActivity(intent);
                    }
                    stopProgressDialog();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // Any request failure, whatever errorNo holds, shows the same
                    // check-your-network message and keeps the user on this screen.
                    Toast.makeText(ContactLoginActivity.this, "请检查您的网络连接", Toast.LENGTH_LONG).show();
                    stopProgressDialog();
                }
            });
        } else {
            toast("请输入案件查询码", Toast.LENGTH_LONG);
        }
    }

    private ImageButton backBtn;
    private EditText caseid;
    private Button loginBtn;
    private Intent intent;
}
