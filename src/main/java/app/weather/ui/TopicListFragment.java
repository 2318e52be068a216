/*
 * Shows the list of alert topics. onActivityCreated looks up the list view and starts
 * LoadTopicsTask. The task reads the topics from CityRepository in the background, replacing the
 * topics field. On the main thread it then wraps them in a SubscriptionAdapter, whose rows let the
 * user toggle alerts per topic. Nothing is shown on screen when no topics are loaded.
 */
package app.weather.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.weatherclock.R;

import java.util.ArrayList;

public class TopicListFragment extends Fragment {
    public TopicFragmentListener listener;
    public ListView listView;
    /**
     * Starts empty and is replaced in doInBackground. onPostExecute reads it afterwards on the
     * main thread.
     */
    public ArrayList<Topic> topics=new ArrayList<>();
    public TopicListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscription_list, container, false);
    }

    public class LoadTopicsTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // Without an attached activity nothing is loaded and topics keeps its previous value.
            if (getActivity() != null){
                CityRepository repo=new CityRepository();
                topics=repo.loadTopics(getActivity());



            }
            return null;
        }

        @Override
        public void onPostExecute(Boolean resultCode) {
            // A null or empty topic list leaves the list view without an adapter. Unlike the Eq
            // list, no toast is shown.
            if(topics!=null && topics.size()!=0){
                if(getActivity()!=null){
                    SubscriptionAdapter adapter = new SubscriptionAdapter(getActivity(), R.layout.subscription_item, topics);
                    // Dividers are removed so that the row layout alone separates the items.
                    listView.setAdapter(adapter);
                    listView.setDivider(null);
                    listView.setDividerHeight(0);
                }
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Views
        RelativeLayout loadingLayout = getView().findViewById(R.id.loading_frame);
        ImageView spinnerImage = getView().findViewById(R.id.img_loading_spinner);
        // listView must be assigned before the task starts, because onPostExecute sets the adapter
        // on it.
        listView = getView().findViewById(R.id.SubscriptionList);

        // On API 11 and later, executeOnExecutor runs the task on the shared thread pool instead
        // of the serial default queue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new LoadTopicsTask().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new LoadTopicsTask().execute();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TopicFragmentListener; otherwise attaching throws a
        // RuntimeException.
        if (context instanceof TopicFragmentListener) {
            listener = (TopicFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface TopicFragmentListener {
    }

}
