// Stand-in for MaterialSpinner (the vendored copy in package github.materialspinner; not served):
// a text view showing the selected item; a tap opens the item list, picking one shows it and
// tells the listener.
package github.materialspinner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialSpinner extends TextView {
    public interface OnItemSelectedListener {
        void onItemSelected(MaterialSpinner view, int position, long id, Object item);
    }

    private final List<Object> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private int selectedIndex;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(16, 0, 16, 0);
        setBackgroundColor(Color.WHITE);
        setTextColor(Color.BLACK);
        setOnClickListener(v -> showList());
    }

    public void setItems(Object[] items) {
        this.items.clear();
        this.items.addAll(Arrays.asList(items));
        selectedIndex = 0;
        setText(items.length > 0 ? String.valueOf(items[0]) : "");
    }

    public List<Object> getItems() { return items; }

    public int getSelectedIndex() { return selectedIndex; }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        setText(String.valueOf(items.get(position)));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showList() {
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            setSelectedIndex(position);
            if (listener != null) listener.onItemSelected(this, position, id, items.get(position));
        });
        popup.show();
    }
}
