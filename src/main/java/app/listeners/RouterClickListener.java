/*
 * Routes a click to one of six actions chosen by kind: sharing the viewer's PDF link, opening a
 * fee receipt, forwarding a homework click, removing a question row, marking a notification read,
 * or opening a class's student list. Each branch casts target and payload to the types it expects,
 * so a mismatched kind and target throws ClassCastException at the first cast. Every branch works
 * only through the target and payload given at construction, so each instance is bound to a single
 * item.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.mocktest.FeesFragment;
import app.mocktest.NotificationsFragment;
import app.school.list.FeesAdapter;
import app.school.list.HomeworkAdapter;
import app.school.list.NotificationAdapter;
import app.school.list.QuestionEditAdapter;
import app.school.list.QuestionEditHolder;
import app.school.list.TeacherClassesAdapter;
import app.teacher.StudentListFragment;
import app.teacher.TeacherClassesFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvalia.school.R;
import com.cyvalia.school.activities.PdfViewerActivity;
import com.cyvalia.school.activities.TeacherDashboardActivity;
import com.cyvalia.school.api.ApiClient;
import com.cyvalia.school.models.response.FeesResponse;
import com.cyvalia.school.models.response.HomeworkResponse;
import com.cyvalia.school.models.response.NotificationsResponse;
import com.cyvalia.school.models.response.TeacherClassesResponse;


// Click handler whose action is selected by kind.
public final class RouterClickListener implements View.OnClickListener {

    public final int kind;
    /**
     * The activity or adapter the action runs on; its type depends on kind.
     */
    public final Object target;
    /**
     * The clicked item or holder, or for kind 0 the document title, which may be null.
     */
    public final Object payload;

    public RouterClickListener(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        int k = kind;
        Object t = target;
        Object p = payload;
        switch (k) {
            case 0: {
            final PdfViewerActivity activity = (PdfViewerActivity) t;
            String title = (String) p;
            String url = activity.pdfUrl;
            // Until the viewer has a URL there is nothing to share, so the click is ignored.
            if (url == null) return;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title != null ? title : "Document");
            // With title Report and URL u, the text is Report, a newline, then u; without a title
            // it is just the URL.
            String text = (title != null ? title + "\n" : "") + url;
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_document)));
                return;
            }
            case 1: {
            final FeesAdapter adapter = (FeesAdapter) t;
            FeesResponse.Payment pay = (FeesResponse.Payment) p;
            String url = pay.receiptUrl;
            // The fragment is reached through the adapter's listener; requireContext throws if
            // that fragment is no longer attached.
            Fragment fragment = (FeesFragment) adapter.listener.fragment;
            Intent intent = new Intent(fragment.requireContext(), PdfViewerActivity.class);
            intent.putExtra("extra_pdf_url", url);
            intent.putExtra("extra_pdf_title", "Fee Receipt");
            fragment.startActivity(intent);
                return;
            }
            case 2: {
            final HomeworkAdapter adapter = (HomeworkAdapter) t;
            HomeworkResponse.Homework hw = (HomeworkResponse.Homework) p;
            // The adapter's listener decides what a homework click does.
            adapter.listener.onHomeworkClick(hw);
                return;
            }
            case 3: {
            final QuestionEditAdapter adapter = (QuestionEditAdapter) t;
            final QuestionEditHolder holder = (QuestionEditHolder) p;
            int pos = holder.getBindingAdapterPosition();
            // NO_POSITION: the holder has lost its adapter position, so removing would index the
            // list wrongly.
            if (pos != RecyclerView.NO_POSITION) {
                adapter.items.remove(pos);
                adapter.notifyItemRemoved(pos);
                // Rows after the removed one shift up, so they are rebound: removing position 1 of
                // 5 leaves 4 items and refreshes positions 1 to 3.
                adapter.notifyItemRangeChanged(pos, adapter.items.size() - pos);
            }
                return;
            }
            case 4: {
            final NotificationAdapter adapter = (NotificationAdapter) t;
            NotificationsResponse.Notification n = (NotificationsResponse.Notification) p;
            final NotificationsFragment fragment = (NotificationsFragment) adapter.listener.fragment;
            // Already-read notifications are left alone, so repeat clicks send no further request.
            if (!n.isRead) {
                final int notifId = n.id;
                ApiClient.getService()
                    .markNotificationRead("read", notifId)
                    .enqueue(new SwitchedCallbackHandler(6,fragment));
                // The item is marked read locally and the list is redrawn at once, without waiting
                // for the server's reply.
                n.isRead = true;
                fragment.adapter.notifyDataSetChanged();
            }
                return;
            }
            default: {
            final TeacherClassesAdapter adapter = (TeacherClassesAdapter) t;
            // Open student list with this class
            final TeacherClassesResponse.AllocatedClass ac = (TeacherClassesResponse.AllocatedClass) p;
            final TeacherClassesFragment fragment = (TeacherClassesFragment) adapter.listener.fragment;
            TeacherDashboardActivity activity = (TeacherDashboardActivity) fragment.requireActivity();
            // The class id and label reach the student list as fragment arguments under class_id
            // and class_label.
            int classId = ac.classId;
            String label = ac.label;
            Fragment studentList = new StudentListFragment();
            Bundle args = new Bundle();
            args.putInt("class_id", classId);
            args.putString("class_label", label);
            studentList.setArguments(args);
            // Show the student list in a new back-stack transaction
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The arguments are enter, exit, pop-enter and pop-exit: on back, the returning class
            // list uses slide_out_right and the leaving student list gets no animation (0).
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_in, android.R.anim.slide_out_right, 0);
            transaction.replace(R.id.fragment_container, studentList);
            // The back-stack entry lets Back pop the student list and restore the class list.
            transaction.addToBackStack(null);
            transaction.commit();
            // Once the transaction is queued, the action bar title becomes the class label.
            if(fragment.getActivity()!=null){
                ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().setTitle(ac.label);
            }
            }
        }
    }
}
