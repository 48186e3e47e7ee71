/*
 * Shows a swipeable tutorial in a ViewPager with a page indicator and a next button that steps
 * through the pages. The host activity is held as an AuthMessageCallback from onAttach. Once the
 * next button is pressed on the last page, this fragment pops itself off the back stack and the
 * host is told to start the login screen.
 */
package ru.pelraro.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.my.mail.R;

import ru.pelraro.auth.AuthMessageCallback;
import ru.pelraro.auth.EmailServiceResources;
import ru.pelraro.auth.Message;
import ru.pelraro.ui.fragments.adapter.TutorialAdapter;
import ru.pelraro.ui.fragments.view.TutorialIndicatorView;

public class TutorialMyComFragment extends Fragment {

	private ViewPager pager;
	private TutorialAdapter adapter;
	private AuthMessageCallback authCallback;

	/**
	 * On the last page (index count - 1, so page 2 of 3 pages) it closes the tutorial and asks for
	 * the login screen; on any earlier page it only advances one page.
	 */
	private View.OnClickListener nextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (pager.getCurrentItem() == (adapter.getCount() - 1)) {
				getFragmentManager().popBackStack();
				authCallback.onMessageHandle(new Message(Message.Id.START_LOGIN_SCREEN, null, EmailServiceResources.MailServiceResources.MYCOM));
			} else {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement AuthMessageCallback or this cast throws ClassCastException; the
		// next button relies on this field being set.
		authCallback = (AuthMessageCallback) context;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tutorial_activity, container, false);
		pager = (ViewPager) view.findViewById(R.id.view_pager);
		adapter = new TutorialAdapter(getChildFragmentManager());
		pager.setAdapter(adapter);
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		TutorialIndicatorView indicatorView =
				(TutorialIndicatorView) view.findViewById(R.id.view_pager_indicator);
		indicatorView.setLayoutManager(manager);
		indicatorView.setViewPager(pager);
		// The indicator listens to page changes, so it follows swipes as well as steps made with
		// the next button.
		pager.setOnPageChangeListener(indicatorView);
		view.findViewById(R.id.next).setOnClickListener(nextClickListener);
		return view;
	}

}
