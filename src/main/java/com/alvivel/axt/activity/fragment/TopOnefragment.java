/*
 * A paged fragment that shows its title and page number in one text view and logs every lifecycle
 * callback with a tag made from those two values. newInstance puts the page and title into the
 * argument bundle, onCreate reads them back into fields, and onCreateView uses the fields to fill
 * the text.
 */
package com.alvivel.axt.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvivel.axt.R;

public class TopOnefragment extends AXTBaseFragment {

    /**
     * The keys written here must match the keys read in onCreate, and a missing page number later
     * defaults to 0.
     */
    public static TopOnefragment newInstance(int page,String title) {
        TopOnefragment fragmentFirst = new TopOnefragment();
        Bundle args = new Bundle();
        args.putInt("someInt", page);
        args.putString("someTitle", title);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
    }

    private int page;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the fragment must be built through newInstance, because getArguments()
        // returns null when no arguments were set.
        page = getArguments().getInt("someInt", 0);
        title = getArguments().getString("someTitle");
        Log.e(title + page,"onCreate()");
    }

    @Override
    protected void onShow() {
        // This overrides the base class's show hook and only prints a marker line to standard
        // output.
        System.out.println("^^^^^top one fragment show");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clazz_fragment_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.fragment_content);
        // For the title "Math" and page 2, the text reads "Math viewpager # 2".
        tv.setText(title + " viewpager # " + page);
        Log.e(title + page,"onCreateView()");
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreate, so title and page are still unset here and the log tag
        // reads "null0".
        Log.e(title + page,"onAttach()");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e(title + page,"onViewCreated()");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(title + page,"onActivityCreated()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(title + page,"onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(title + page,"onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(title + page,"onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(title + page,"onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(title + page,"onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(title + page,"onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(title + page,"onDetach()");
    }
}
