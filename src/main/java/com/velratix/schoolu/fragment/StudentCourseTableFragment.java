/*
 * Shows one week's timetable as a six-by-eight grid in a RecyclerView. Row 0 holds the week label
 * and weekday numbers, column 0 holds period numbers, and the other cells show course names read
 * through StudentCourseTableDao. The week number goes into the fragment's arguments and is read
 * back in onCreate. The adapter then loads that week's courses in its constructor. Cell heights
 * come from the measured height of the inflated root view. Tapping a course cell starts
 * CourseDetailActivity with the course's id.
 */
package com.velratix.schoolu.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.coursetable.student.CourseDetailActivity;
import com.velratix.schoolu.dao.StudentCourseTableDao;
import com.velratix.schoolu.model.bo.StudentCoursePO;

import java.sql.SQLException;
import java.util.List;

@SuppressLint("ValidFragment")
public class StudentCourseTableFragment extends Fragment {
    /**
     * Argument key under which the week number is stored and then read back in onCreate.
     */
    public static final String KEY = "fragment.StudentCourseTableFragment.KEY";
    Context context;
    private RecyclerView rvCourseTable;
    private StudentCourseTableDao stdCourseTableDao;
    /**
     * Six rows times eight columns gives 48 cells. After the header row and label column, that
     * leaves 5 periods by 7 days.
     */
    private final int tableRow = 6;
    private final int tableColumn = 8;
    private int weekNumId;
    /**
     * Kept as a field because each view holder reads its height to size the cells.
     */
    private View root;

    public StudentCourseTableFragment() {
    }

    /**
     * The week number is also kept in the arguments under KEY, so a fragment that the system
     * recreates through the constructor above reads it again in onCreate.
     */
    @SuppressLint("ValidFragment")
    public StudentCourseTableFragment(Context context, int weekNumId) {
        this.context = context;
        this.weekNumId = weekNumId;
        Bundle args = new Bundle();
        args.putInt(KEY, weekNumId);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is replaced with the host activity, so both constructors end up with a
        // usable context.
        context = getActivity();
        // This needs arguments to have been set. If the bundle lacks KEY, getInt yields 0.
        weekNumId = getArguments().getInt(KEY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.std_course_table_fragment, null);

        rvCourseTable = (RecyclerView) root.findViewById(R.id.std_course_table);
        // The span count equals tableColumn, so positions wrap every 8 cells; position 9 lands in
        // row 1, column 1.
        rvCourseTable.setLayoutManager(new GridLayoutManager(context, tableColumn));
        rvCourseTable.setAdapter(new MyRecyclerViewAdapter());

        return root;
    }

    // 这是该类的核心,RecyclerView填充适配器
    class MyRecyclerViewAdapter extends RecyclerView.Adapter {

        /**
         * Fixed pixel height for row 0. setHeight takes pixels.
         */
        private final int headerHeight = 100;
        private List<StudentCoursePO> courses;
        private int itemCount = 0;
        /**
         * row and column are overwritten on each bind, and fillCell receives them as parameters.
         */
        private int row;                // 当前处于第几行
        private int column;             // 当前处于第几列
        /**
         * Written by every MyViewHolder constructor and read in bindViewHolder for rows after the
         * first.
         */
        private int cellHeight;          // item高度

        public MyRecyclerViewAdapter() {
            // 6 * 8 = 48 items, one per grid cell.
            itemCount = tableRow * tableColumn;
            try {
                stdCourseTableDao = new StudentCourseTableDao(context);
                // On SQLException, courses stays null; findCourse accepts null, so the grid then
                // shows only its labels.
                courses = stdCourseTableDao.findByWeekNumId(weekNumId);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        /**
         * Linear scan that returns the first course whose getWeekId equals weekId and whose
         * getDayNumId equals dayNum, or null when nothing matches.
         */
        protected StudentCoursePO findCourse(List<StudentCoursePO> courses, int dayNum, int weekId) {
            if (courses != null) {
                for (StudentCoursePO po: courses) {
                    if (weekId == po.getWeekId() && dayNum == po.getDayNumId()) {
                        return po;
                    }
                }
             }
            return null;
        }

        private void fillCell(TextView v, int row, int column) {
            // Cell (0,0) shows the week number, the rest of row 0 shows the column number as the
            // weekday, and column 0 shows the row number as the period. For example, row 0, column
            // 3 gives weekday 3.
            if (row == 0 && column == 0) {
                v.setText("第" + weekNumId +"周");
            } else if (row == 0) {
                v.setText("星期" + column);
            } else if (column == 0) {
                v.setText("第" + row +"节");
            } else {
                // The row is passed as dayNum and the column as weekId, so a course matches when
                // getDayNumId equals the row and getWeekId equals the column.
                final StudentCoursePO po = findCourse(courses, row, column);
                if (po != null) {
                    v.setText(po.getCourseName());
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CourseDetailActivity.class);
                            // The course's id is sent under the extra name CourseTableId.
                            intent.putExtra("CourseTableId", po.getId());
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            // 填充实例布局文件
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_table, parent, false);
            return new MyViewHolder(view);
        }

        public void bindViewHolder(MyViewHolder holder, int position) {
            // Position 17 gives row 17 / 8 = 2 and column 17 % 8 = 1.
            row = position / tableColumn;
            column = position % tableColumn;

            // 设置一下cell的高度
            if (row == 0) {
                holder.courseNameView.setHeight(headerHeight);
            } else {
                holder.courseNameView.setHeight(cellHeight);
            }

            fillCell(holder.courseNameView, row, column);
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only MyViewHolder instances.
            bindViewHolder((MyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView courseNameView;
            public View itemView;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                courseNameView = (TextView) this.itemView.findViewById(R.id.tv_course_name);
                // 算出当前View高度
                cellHeight = (root.getHeight() - headerHeight) / (tableRow - 1) - 3;
                courseNameView.setHeight(cellHeight);
            }
        }
    }

}
