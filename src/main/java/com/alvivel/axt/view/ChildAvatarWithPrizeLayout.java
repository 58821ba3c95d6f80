/*
 * Lays out a student's avatar, an optional name and a rank badge for one of the top three places.
 * The constructor inflates the children into this layout and shows the name only when the first
 * styleable attribute is true. init stores the student, fills the avatar and name or gray and
 * blank placeholders, then picks the badge in setRank. setRank reads the stored student, so the
 * field must be set before it runs.
 */
package com.alvivel.axt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.ImageUtil;

public class ChildAvatarWithPrizeLayout extends AxtLinearLayout{

    private ImageView prizeIcon;
    private ImageView prizeChildAvatar;
    private TextView childNameTextView;
    private Student student;

    public ChildAvatarWithPrizeLayout(Context context) {
        this(context,null);
    }

    public ChildAvatarWithPrizeLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.child_avatar_with_prize_framelayout, this);
        prizeChildAvatar = (ImageView) findViewById(R.id.prize_child_avatar);
        prizeIcon = (ImageView) findViewById(R.id.prize_icon);
        childNameTextView = (TextView) findViewById(R.id.child_name);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChildAvatarWithPrizeLayout);
        // Index 0 is the first attribute declared in the ChildAvatarWithPrizeLayout styleable.
        if(array.getBoolean(0, false)){//默认为false
            ViewUtil.setVisible(childNameTextView);
        }
        // Returns the TypedArray for reuse, so it must not be read after this.
        array.recycle();
    }
    
    public void init(Student student,int position) {
        // Stored before setRank runs, since setRank chooses gray or coloured badges from this
        // field rather than from the argument.
        this.student = student;
        if (student != null) {
            ImageUtil.loadToImageView(student.getMinPhoto(), prizeChildAvatar);
            childNameTextView.setText(student.getDisplayName());
        }else{
            setdefualtAvatorView();
            setDefualtName();
        }
        setRank(position);
    }

    private void setdefualtAvatorView() {
        prizeChildAvatar.setImageResource(R.drawable.bkg_head_gray);
    }

    private void setDefualtName() {
        childNameTextView.setText("");
    }

    /**
     * Positions 1 to 3 map to the first, second and third badges. They are gray for an empty slot
     * and red, green or blue when a student is set. Any other position leaves the current badge
     * untouched.
     */
    private void setRank(int position) {
        if(student==null){
            switch (position) {
            case 1:
                prizeIcon.setBackgroundResource(R.drawable.icon_first_gray);
                break;
            case 2:
                prizeIcon.setBackgroundResource(R.drawable.icon_second_gray);
                break;
            case 3:
                prizeIcon.setBackgroundResource(R.drawable.icon_third_gray);
                break;
            default:
                break;
            }            
        }else{
            switch (position) {
            case 1:
                prizeIcon.setBackgroundResource(R.drawable.icon_first_red);
                break;
            case 2:
                prizeIcon.setBackgroundResource(R.drawable.icon_second_green);
                break;
            case 3:
                prizeIcon.setBackgroundResource(R.drawable.icon_third_blue);
                break;
            default:
                break;
            }
        }
    }
    

    public void goneChildNameTextView(){
        ViewUtil.setGone(childNameTextView);
    }
    
    public void visiableChildNameTextView(){
        ViewUtil.setVisible(childNameTextView);
    }
    
    
    
}
