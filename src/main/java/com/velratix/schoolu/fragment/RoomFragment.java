/*
 * Draws a dormitory room as a grid of bed views and lets the user pick one bed. onCreateView reads
 * from the arguments the room type, the beds already taken, the user's own bed and whether the
 * user has already chosen. It inflates one of three layouts and calls initRoom, which collects the
 * bed views in order so that the list index equals the bed number minus one. Taken beds are
 * painted red with the occupant's name. A tap maps the view id to a bed number, updates the
 * selection and notifies whichever listeners are set. Any other room type shows a no-beds message
 * instead.
 */
package com.velratix.schoolu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.model.greetnew.student.RoomInfoDTO;

import java.util.ArrayList;
import java.util.List;

public class RoomFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Index i holds the view for bed i+1; initRoom rebuilds the list so this mapping holds for
     * every lookup.
     */
    private List<TextView> bedViewList = new ArrayList<>();
    private View room;
    private OnBedClick onBedClick;
    private BedSelectListener bedSelectListener;
    private ArrayList<RoomInfoDTO.DormitoryRoomInfoBean> roomInfoBeanList = new ArrayList<>();
    /**
     * One-based bed number, or -1 when the argument is absent; the > 0 check in initRoom skips -1.
     */
    private int selfSelectedId;
    private boolean isSelfSelected;

    protected void clearBedSelected() {
        for (TextView bed : bedViewList) {
            bed.setSelected(false);
        }
    }

    public List<TextView> getBedViewList() {
        return bedViewList;
    }

    /**
     * Room type 1 adds beds 7 and 8, so the list ends with 8 entries for type 1 and 6 for every
     * other type.
     */
    protected void initRoom(int type) {
        TextView bed1 = (TextView) room.findViewById(R.id.bed_1);
        TextView bed2 = (TextView) room.findViewById(R.id.bed_2);
        TextView bed3 = (TextView) room.findViewById(R.id.bed_3);
        TextView bed4 = (TextView) room.findViewById(R.id.bed_4);
        TextView bed5 = (TextView) room.findViewById(R.id.bed_5);
        TextView bed6 = (TextView) room.findViewById(R.id.bed_6);

        // Cleared first so that calling initRoom again does not append duplicates and shift the
        // index mapping.
        bedViewList.clear();
        bedViewList.add(bed1);
        bedViewList.add(bed2);
        bedViewList.add(bed3);
        bedViewList.add(bed4);
        bedViewList.add(bed5);
        bedViewList.add(bed6);

        if (type == 1) {
            TextView bed7 = (TextView) room.findViewById(R.id.bed_7);
            TextView bed8 = (TextView) room.findViewById(R.id.bed_8);

            bedViewList.add(bed7);
            bedViewList.add(bed8);
        }

        // A user who has already chosen gets no click listeners, so the beds are read-only for
        // them.
        if (!isSelfSelected) {
            for (TextView viewInList : bedViewList) {
                viewInList.setOnClickListener(this);
            }
        }

        // bedId is one-based, hence the -1; for example, bed 3 is index 2. The student id is
        // stored as the view's tag.
        for (RoomInfoDTO.DormitoryRoomInfoBean bedInfo : roomInfoBeanList) {
            bedViewList.get(bedInfo.getBedId()-1).setTextColor(getResources().getColor(R.color.white));
            bedViewList.get(bedInfo.getBedId()-1).setBackgroundColor(getResources().getColor(R.color.red));
            bedViewList.get(bedInfo.getBedId()-1).setText(bedInfo.getStdName()+"已选");
            bedViewList.get(bedInfo.getBedId()-1).setTag(bedInfo.getStdId());
        }

        if (isSelfSelected) {
            // Replaces the label the loop above may have set on the user's own bed.
            if (selfSelectedId > 0) {
                bedViewList.get(selfSelectedId - 1).setText("您已抢");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Stays -1 for any view that is not a bed, so neither listener fires.
        int id = -1;
        switch (v.getId()) {
            case R.id.bed_1:
                id = 1;
                break;

            case R.id.bed_2:
                id = 2;
                break;

            case R.id.bed_3:
                id = 3;
                break;

            case R.id.bed_4:
                id = 4;
                break;

            case R.id.bed_5:
                id = 5;
                break;

            case R.id.bed_6:
                id = 6;
                break;

            case R.id.bed_7:
                id = 7;
                break;

            case R.id.bed_8:
                id = 8;
                break;
        }
        if (id != -1) {
            if (bedSelectListener != null) {
                // Toggles the bed. Tapping the selected bed clears every bed, and tapping another
                // bed clears the rest and selects it. The listener then receives the new state,
                // read back from the view.
                setBedSelected(id, !v.isSelected());
                bedSelectListener.onBedSelected(v,id,v.isSelected());
            }

            if (onBedClick != null) {
                onBedClick.onBedClicked(v, id);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int id = getArguments().getInt("roomType", -1);
        roomInfoBeanList = getArguments().getParcelableArrayList("roomInfo");
        selfSelectedId = getArguments().getInt("selfSelectedId",-1);
        isSelfSelected = getArguments().getBoolean("isSelfSelected",false);
        if (id == 1) {
            room = inflater.inflate(R.layout.layout_dorm_select_1, null);
            initRoom(id);
        } else if (id == 2) {
            room = inflater.inflate(R.layout.layout_dorm_select_2, null);
            initRoom(id);
        } else if (id == 3) {
            room = inflater.inflate(R.layout.layout_dorm_select_3, null);
            initRoom(id);
        } else {
            // Fallback for a missing or unknown room type. initRoom is not called here, so
            // bedViewList stays empty.
            room = new TextView(getContext());
            room.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((TextView) room).setText("无可用床位");
            ((TextView) room).setGravity(Gravity.CENTER);
            ((TextView) room).setTextColor(getResources().getColor(R.color.text_color_grey));
        }

        return room;
    }

    public void setBedSelectListener(BedSelectListener bedSelectListener) {
        this.bedSelectListener = bedSelectListener;
    }

    /**
     * Clearing first keeps at most one bed selected at a time.
     */
    protected void setBedSelected(int bedId, boolean isSelected) {
        clearBedSelected();
        bedViewList.get(bedId - 1).setSelected(isSelected);
    }
    /**
     * Returns this so the call can be chained right after construction.
     */
    public RoomFragment setOnBedClick(OnBedClick onBedClick) {
        this.onBedClick = onBedClick;
        return this;
    }

    public interface OnBedClick {
        void onBedClicked(View v, int bedId);
    }
    public interface BedSelectListener {
        void onBedSelected(View v, int bedId, boolean isSelected);
    }

}
