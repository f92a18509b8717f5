/*
 * Shows the signed-in user's message sessions in a pull-to-refresh list and opens a tapped session
 * in MessagesActivity. onCreateView wires the refresh and click listeners and starts the first
 * load. getSessions fetches the sessions over HTTP and, on success, passes the parsed list to
 * updateSession, which replaces both the sessions field and the adapter. The click handler reads
 * the sessions field at click time, so it indexes whichever list was loaded last.
 */
package com.melnevan.software.suqian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.markupartist.android.widget.PullToRefreshListView;
import com.melnevan.software.suqian.Application;
import com.melnevan.software.suqian.R;
import com.melnevan.software.suqian.afinal.FinalHttp;
import com.melnevan.software.suqian.afinal.http.AjaxCallBack;
import com.melnevan.software.suqian.afinal.http.AjaxParams;
import com.melnevan.software.suqian.model.Session;
import com.melnevan.software.suqian.model.User;
import com.melnevan.software.suqian.widgets.adapter.NoticeCenterAdapter;
import com.melnevan.software.suqian.xml.parser.SessionParser;

import java.util.ArrayList;
import java.util.List;

public class NoticeCenterSessionFragment extends Fragment {
	private PullToRefreshListView list;
	private List<Session> sessions = new ArrayList<Session>();
	private NoticeCenterAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.notice_center_tab1, container, false);
		list = (PullToRefreshListView) rootView.findViewById(R.id.notice_center_list);
		// This adapter is not attached to the list here; the list gets an adapter only in
		// updateSession after a successful load.
		adapter = new NoticeCenterAdapter(getActivity(), sessions);
		// A pull gesture reloads the whole session list rather than fetching more.
		list.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			public void onRefresh() {
				getSessions();
			}
		});
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the pull-to-refresh header
				Session session = sessions.get(position - 1 );
				// Marks the session read only in the local list and redraws it; nothing here sends
				// this to the server, so the next reload shows whatever the server returns.
				session.setUnread("0");
				adapter.refresh(sessions);
				Intent intent = new Intent(getActivity(), MessagesActivity.class);
				Bundle bundle = new Bundle();
				// MessagesActivity has to read the session back under this same "session" key.
				bundle.putSerializable("session", session);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// The first load runs every time the view is created, not only once per fragment.
		getSessions();
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	};
	
	private void getSessions() {
		
		User user = Application.getUser();
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		params.put("fydm", Application.fydm);
		// getUser() has to return a user here, because getUserId() is called on the result with no
		// null check.
		params.put("userid", user.getUserId());
		
		fh.get(Application.allSessionUrl, params, new AjaxCallBack<String>() {
			
			public void onStart() {
			}

			public void onSuccess(String response) {
				
				SessionParser parser = new SessionParser();
				try {
					// This local list shadows the field; updateSession is what stores it.
					List<Session> sessions = parser.parseSession(response);
					updateSession(sessions);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// The finally block stops the refresh indicator even when parsing throws, and
					// in that case the previous list stays on screen.
					list.onRefreshComplete();
				}
				
				
			
			}
			public void onFailure(Throwable t , int errorNo, String strMsg) {
				Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_LONG).show();
				list.onRefreshComplete();
			}
		});
	}
	
	private void updateSession(List<Session> sessions) {
		// The field takes the parsed list itself, so click positions and adapter rows come from
		// the same list.
		this.sessions = sessions;
		adapter = new NoticeCenterAdapter(getActivity(), sessions);
		list.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	

}
