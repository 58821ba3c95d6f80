/*
 * Shows an overlay grid of a class's students, led by an entry for the whole class, and reports
 * the avatar the user taps to a Selectable callback before hiding itself. setData loads the class
 * from ClazzManager into the students list, and the outer view and StudentGridAdapter both read
 * and write that one list. Tapping an avatar runs setSelectStudent: it fires the callback, marks
 * only that entry as chosen, refreshes the grid and then dismisses. Tapping the bottom strip or
 * the container area only dismisses. setData must have run with a class that has an id before any
 * avatar can be tapped.
 */
package com.alvivel.axt.view.custom.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SelectStudentView extends LinearLayout{
    /**
     * Kept so setData can hand it to the adapter it creates.
     */
    Context context;
    /**
     * Backing list for the grid. After setData, index 0 is the class entry and the real students
     * follow in ClazzManager order.
     */
    List<StudentForChoose> students = new ArrayList<>();
    Selectable selectable;
    GridView gridView;
    StudentGridAdapter adapter;

    public SelectStudentView(Context context) {
        this(context, null);
    }

    public SelectStudentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. Taps on the bottom strip or the content container close the
     * overlay without selecting anyone.
     */
    public SelectStudentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.select_student_view, this);
        gridView = (GridView)findViewById(R.id.clazz_members_grid);
        View contentLayout = findViewById(R.id.container_layout);
        findViewById(R.id.bottom_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Only the callback is stored when clazz is null or has a blank id; no adapter is set then.
     * Otherwise students is cleared and then refilled for this class.
     */
    public void setData(Clazz clazz, Selectable selectable){
        this.selectable = selectable;
        if(clazz != null && StringUtils.isNotBlank(clazz.getId())){
            // Reloads the class by id so its student list is filled, instead of using the students
            // on the passed object.
            Clazz clazzWithStudents = ClazzManager.getInstance().getWithStudents(clazz.getId());
            // Cleared first so calling setData again replaces the entries rather than adding to
            // them.
            students.clear();
            for(Student student : clazzWithStudents.getStudents()){
                StudentForChoose studentForChoose = new StudentForChoose();
                studentForChoose.setChoose(false);
                studentForChoose.setStudent(student);
                students.add(studentForChoose);
            }
            // The adapter has no list of its own and reads students on each call, so the class
            // entry inserted below is still counted.
            adapter = new StudentGridAdapter(context);
            StudentForChoose studentForChoose = new StudentForChoose();
            Student clazzstudent = new Student();
            clazzstudent.setPassportId(null);
            clazzstudent.setEnglishName(getResources().getString(R.string.clazz));
            clazzstudent.setAvatar(clazz.getIconUrl());
            studentForChoose.setStudent(clazzstudent);
            studentForChoose.setChoose(true);
            students.add(0, studentForChoose);
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Calls the callback first with the Student at that position; position 0 passes the class
     * entry, whose passport id is null. Then exactly one flag is set. For example, position 2 in a
     * 4-item list leaves items 0, 1 and 3 unchosen.
     */
    private void setSelectStudent(int position){
        if(selectable != null){
            selectable.onSelect(students.get(position).getStudent());
        }
        for(int i=0; i<students.size(); i++){
            if(position==i){
                students.get(i).setChoose(true);
            }else{
                students.get(i).setChoose(false);
            }
        }
        // Redraws every row so the old check mark disappears and the new one appears.
        adapter.notifyDataSetChanged();
    }

    public void show(){
        setVisibility(View.VISIBLE);
    }

    public void dismiss(){
        setVisibility(View.GONE);
    }

    /**
     * True only for VISIBLE; both INVISIBLE and GONE count as not showing.
     */
    public boolean isShowing(){
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Grid adapter over the outer students list. It has no copy, so changes made by setData or
     * setSelectStudent show up after a redraw.
     */
    class StudentGridAdapter extends BaseAdapter {
        Context context;

        public StudentGridAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return students.size();
        }

        @Override
        public Object getItem(int position) {
            return students.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because entries carry no stable key.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses the ViewHolder stored in its tag, so the child lookups run
            // only once per inflated row.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.activity_clazz_member_student_item, null);
                holder = new ViewHolder();
                holder.text = (TextView) convertView.findViewById(R.id.user_name);
                holder.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
                holder.selectStatus = (ImageView)convertView.findViewById(R.id.select_status);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rebound on every call because a recycled row may still show another entry's name,
            // avatar and check mark.
            showItemUI(holder, position);
            return convertView;
        }

        private void showItemUI(final ViewHolder holder, final int position) {
            StudentForChoose item = students.get(position);
            holder.text.setText(item.getStudent().getDisplayName());
            ImageUtil.loadToImageView(item.getStudent().getMinPhoto(), holder.userIcon);
            // The check mark is visible only on the chosen entry and removed from the others.
            if(item.isChoose){
                holder.selectStatus.setVisibility(View.VISIBLE);
            }else{
                holder.selectStatus.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind so it holds this row's current position. Only
            // the avatar reacts, and after the selection it closes the overlay.
            holder.userIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectStudent(position);
                    dismiss();
                }
            });
        }

        class ViewHolder {
            TextView text;
            CircleImageView userIcon;
            ImageView selectStatus;
        }
    }

    /**
     * Pairs a Student with its chosen flag. The flag is read directly as the field by showItemUI.
     */
    class StudentForChoose{
        Student student;
        boolean isChoose;

        public Student getStudent() {
            return student;
        }

        public void setStudent(Student student) {
            this.student = student;
        }

        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean isChoose) {
            this.isChoose = isChoose;
        }
    }
}
