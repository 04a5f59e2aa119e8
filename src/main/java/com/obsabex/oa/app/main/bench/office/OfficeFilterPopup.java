/*
 * Lets the user filter office work by work type and by application in a bottom popup. The
 * constructor copies the given applications and selected values, checks the radio button for the
 * starting type, and builds a three-column grid whose taps toggle values in selectedValues.
 * Changing the type notifies a TypeChangeListener and resets the selection. The OK button turns
 * the selected values into the matching tasks for an ApplyListener. toggle shows the popup at the
 * bottom with alpha 0.7f, onDismiss restores 1.0f, and updateTasks replaces the grid's tasks while
 * keeping the selected values.
 */
package com.obsabex.oa.app.main.bench.office;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obsabex.oa.app.adapter.BenchAdapter;
import com.obsabex.oa.app.core.component.enums.WorkTypeEnum;
import com.obsabex.oa.app.utils.WindowUtils;
import com.obsabex.oa.app.widgets.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.zoneland.x.bpm.mobile.v1.mhbaoa.R;
import net.zoneland.x.bpm.mobile.v1.zoneXBPM.model.bo.api.o2.TaskApplicationData;

public class OfficeFilterPopup extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Rebuilt on each OK press; the same list instance goes to onApply every time, so a receiver
     * that keeps it sees its contents replaced on the next apply.
     */
    private List<TaskApplicationData> selectedTasks = new ArrayList<>();
    /**
     * The popup's own copy of the applications; item clicks index into it by position, and OK
     * scans it in order.
     */
    private List<TaskApplicationData> tasks = new ArrayList<>();
    private List<String> initialValues = new ArrayList<>();
    /**
     * The working selection, holding task values rather than tasks; the adapter is given this list
     * to show as selected.
     */
    private List<String> selectedValues = new ArrayList<>();
    private WorkTypeEnum selectedType;
    /**
     * The type at construction; the grid allows multi-select and restores the starting values only
     * while selectedType equals it.
     */
    private WorkTypeEnum initialType;
    private final Activity activity;
    private BenchAdapter adapter;
    private ApplyListener applyListener;
    private int yOffset = 0;
    private TypeChangeListener typeChangeListener;
    /**
     * applications and values are copied in with addAll, so later changes to the caller's
     * applications list do not alter the grid. values is different: the type listener reads it
     * again when the starting type is chosen a second time.
     */
    public OfficeFilterPopup(Activity activity, List<TaskApplicationData> applications, WorkTypeEnum workType, List<String> values) {
        super(activity);
        this.activity = activity;
        tasks.addAll(applications);
        this.selectedType = workType;
        this.initialType = workType;
        this.initialValues.addAll(values);
        this.selectedValues.addAll(values);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_bottom_office_filter, null);
        setContentView(view);
        activity.getResources().getDimension(R.dimen.dp_249);
        setWidth(WindowUtils.getScreenWidth(activity));
        // Multiplying before dividing keeps integer precision: a 1920 px screen gives 3840 / 3 =
        // 1280 px, while computing 2 / 3 first would give 0.
        setHeight(WindowUtils.getScreenHeight(activity) * 2 / 3);
        setFocusable(true);
        update();
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview);
        RelativeLayout rlClose = (RelativeLayout) view.findViewById(R.id.rl_bench_filter_close);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RadioGroup rgType = (RadioGroup) view.findViewById(R.id.rg_office_type);
        RadioButton rbAll = (RadioButton) view.findViewById(R.id.rb_all);
        RadioButton rbTask = (RadioButton) view.findViewById(R.id.rb_task);
        RadioButton rbTaskCompleted = (RadioButton) view.findViewById(R.id.rb_taskcompleted);
        RadioButton rbRead = (RadioButton) view.findViewById(R.id.rb_read);
        RadioButton rbReadCompleted = (RadioButton) view.findViewById(R.id.rb_readcompleted);
        // The button is checked before the change listener is attached below, so setting the
        // starting type fires no onTypeChanged; a type outside these five leaves no button
        // checked.
        if (workType == WorkTypeEnum.All) {
            rbAll.setChecked(true);
        } else if (workType == WorkTypeEnum.Task) {
            rbTask.setChecked(true);
        } else if (workType == WorkTypeEnum.TaskCompleted) {
            rbTaskCompleted.setChecked(true);
        } else if (workType == WorkTypeEnum.READ) {
            rbRead.setChecked(true);
        } else if (workType == WorkTypeEnum.ReadCompleted) {
            rbReadCompleted.setChecked(true);
        }
        // Switching type resets the selection; the original selection returns only for the original type.
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case repeats the same steps for its type. It sets selectedType and notifies
                // typeChangeListener before the selection changes, then clears selectedValues and
                // refills it from values only for the starting type. Last, it pushes multi-select
                // and the selection to the adapter. For example, if the popup starts as Task with
                // values [a, b], choosing READ leaves nothing selected with single-select, and
                // choosing Task again restores [a, b] with multi-select on.
                switch (checkedId) {
                    case R.id.rb_all:
                        selectedType = WorkTypeEnum.All;
                        if (typeChangeListener != null) {
                            typeChangeListener.onTypeChanged(selectedType);
                        }
                        selectedValues.clear();
                        if(initialType == selectedType) {
                            // Reads the constructor's values argument rather than initialValues,
                            // so it reflects that caller list's contents at this moment.
                            selectedValues.addAll(values);
                        }
                        if (adapter != null) {
                            adapter.setMultiSelect(initialType == selectedType);
                            adapter.setSelectedValues(selectedValues);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.rb_task:
                        selectedType = WorkTypeEnum.Task;
                        if (typeChangeListener != null) {
                            typeChangeListener.onTypeChanged(selectedType);
                        }
                        selectedValues.clear();
                        if(initialType == selectedType) {
                            selectedValues.addAll(values);
                        }
                        if (adapter != null) {
                            adapter.setMultiSelect(initialType == selectedType);
                            adapter.setSelectedValues(selectedValues);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.rb_taskcompleted:
                        selectedType = WorkTypeEnum.TaskCompleted;
                        if (typeChangeListener != null) {
                            typeChangeListener.onTypeChanged(selectedType);
                        }
                        selectedValues.clear();
                        if(initialType == selectedType) {
                            selectedValues.addAll(values);
                        }
                        if (adapter != null) {
                            adapter.setMultiSelect(initialType == selectedType);
                            adapter.setSelectedValues(selectedValues);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.rb_read:
                        selectedType = WorkTypeEnum.READ;
                        if (typeChangeListener != null) {
                            typeChangeListener.onTypeChanged(selectedType);
                        }
                        selectedValues.clear();
                        if(initialType == selectedType) {
                            selectedValues.addAll(values);
                        }
                        if (adapter != null) {
                            adapter.setMultiSelect(initialType == selectedType);
                            adapter.setSelectedValues(selectedValues);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.rb_readcompleted:
                        selectedType = WorkTypeEnum.ReadCompleted;
                        if (typeChangeListener != null) {
                            typeChangeListener.onTypeChanged(selectedType);
                        }
                        selectedValues.clear();
                        if(initialType == selectedType) {
                            selectedValues.addAll(values);
                        }
                        if (adapter != null) {
                            adapter.setMultiSelect(initialType == selectedType);
                            adapter.setSelectedValues(selectedValues);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    // A checked ID not listed here changes nothing.
                    default:
                        break;
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_bench_filter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // getDimension returns pixels as a float; the int cast drops any fraction, so 10.5 px
        // becomes 10.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration((int)activity.getResources().getDimension(R.dimen.dp_4)));
        // The two types are equal at this point, so multi-select starts on.
        adapter = new BenchAdapter(R.layout.grid_item_bench_filter, tasks, initialType == selectedType);
        adapter.setSelectedValues(selectedValues);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {

                // position indexes tasks directly, so the adapter's rows must line up with this
                // list.
                TaskApplicationData task = tasks.get(position);

                // A value is added only when absent, so selectedValues never holds duplicates.
                // Tasks that share a value are selected and cleared together. Without multi-select
                // the new value replaces the one selected before.
                if (selectedValues.contains(task.getValue())) {
                    selectedValues.remove(task.getValue());
                } else {
                    if (!adapter.isMultiSelect()) {
                        selectedValues.clear();
                    }
                    selectedValues.add(task.getValue());
                }
                adapter.setSelectedValues(selectedValues);
                adapter.notifyDataSetChanged();
            }
        });
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an ApplyListener the button does nothing; with one, it still does not
                // dismiss the popup.
                if (applyListener != null) {
                    selectedTasks.clear();
                    // Walks tasks in grid order, so selectedTasks follows that order and holds
                    // every task whose value is selected. Values matching no current task add
                    // nothing. Example: tasks A(x), B(y), C(x) with selection [x] give [A, C].
                    for (TaskApplicationData task : tasks) {
                        if (selectedValues.contains(task.getValue())) {
                            selectedTasks.add(task);
                        }
                    }
                    initialValues.clear();
                    // selectedType is reported even when nothing is selected, in which case the
                    // task list is empty.
                    applyListener.onApply(selectedType, selectedTasks);
                }
            }
        });
    }


    public void updateTasks(List<TaskApplicationData> tasks) {
        // selectedValues is left unchanged, so values that match tasks in the new list stay
        // selected and OK can still pick them up.
        this.tasks.clear();
        this.tasks.addAll(tasks);
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Read only when OK is pressed, so it may be set any time before that.
     */
    public void setApplyListener(ApplyListener listener) {
        this.applyListener = listener;
    }

    /**
     * Called on each radio change, before the selection is reset.
     */
    public void setTypeChangeListener(TypeChangeListener listener) {
        this.typeChangeListener = listener;
    }

    public interface ApplyListener {
        void onApply(WorkTypeEnum type, List<TaskApplicationData> selectedTasks);
    }

    public interface TypeChangeListener {
        void onTypeChanged(WorkTypeEnum type);
    }

    // Shows the popup at the bottom and dims the activity, or dismisses it when already showing.
    public void toggle(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, yOffset);
            WindowUtils.setBackgroundAlpha(activity, 0.7f);
            setOnDismissListener(this);
        } else {
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        WindowUtils.setBackgroundAlpha(activity, 1.0f);
    }
}
