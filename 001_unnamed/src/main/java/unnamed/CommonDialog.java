/*
 * Keeps the dialog's texts in fields, and render copies them onto the views. Setters can therefore
 * run before show, when render returns early because the views do not exist yet, or after it, when
 * the views update at once. onCreate picks the layout by type, gives it a rounded background and
 * sizes the window. It then wires both buttons to tell every listener that is set and then
 * dismiss. A rename dialog's input is filled from realName, which setRealName stores for onCreate
 * or writes straight into an input that already exists.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.welririx.libstyle.R;
import com.welririx.libtrimkit.databinding.LayoutConfirmCancelBinding;

/**
 * The app's confirm dialog: a title, a message, and cancel and confirm buttons, each of which closes the
 * dialog after telling the listener. A warning dialog shows its confirm button in the danger colour; a rename
 * dialog shows an input, filled with the current name, in place of the message.
 */
public class CommonDialog extends Dialog {

    /**
     * Normal and Warn share the confirm/cancel layout and differ only in the confirm button's
     * colour; Rename uses its own layout, which has no message view.
     */
    public enum DialogType { Normal, Warn, Rename }

    /** Told which button closed the dialog. */
    public interface AlbumRemoveListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Another way to hear the buttons; when both are set, it is called after AlbumRemoveListener.
     */
    public interface ButtonListener {
        void onConfirmButtonClick();

        void onCancelButtonClick();
    }

    /**
     * Confirm passes the input's text trimmed, so "  Trip  " arrives as "Trip".
     */
    public interface OnRenameConfirmListener {
        void onRenameConfirm(String aliasName);

        void onClickCancel();
    }

    private final DialogType type;
    private final int contentGravity;
    /**
     * Extra line spacing in dp, turned into pixels by dp() each time render runs.
     */
    private float lineSpacing;
    private CharSequence title;
    private CharSequence content;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private float titleSize;
    /**
     * Kept so that onCreate can fill the input when setRealName ran before the dialog was built.
     */
    private String realName;
    private AlbumRemoveListener listener;
    private ButtonListener buttonListener;
    private OnRenameConfirmListener renameListener;
    /**
     * These views stay null until onCreate; render checks titleView to know whether they exist
     * yet.
     */
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private EditText nameInput;

    public CommonDialog(Context context) {
        this(context, DialogType.Normal);
    }

    public CommonDialog(Context context, DialogType type) {
        this(context, type, Gravity.CENTER);
    }

    public CommonDialog(Context context, DialogType type, int contentGravity) {
        this(context, type, contentGravity, 0);
    }

    /** [lineSpacingDp]: extra space between the message's lines. */
    public CommonDialog(Context context, DialogType type, int contentGravity, int lineSpacingDp) {
        super(context, R.style.dialog);
        this.type = type;
        this.contentGravity = contentGravity;
        // The whole-dp int becomes the float that setSpacing also stores.
        this.lineSpacing = lineSpacingDp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root;
        // The rename layout's clear button empties the input; contentView stays null here, so
        // render and the gravity step skip the message.
        if (type == DialogType.Rename) {
            root = LayoutInflater.from(getContext()).inflate(R.layout.layout_rename_dialog, null, false);
            titleView = root.findViewById(R.id.tvTitle);
            cancelView = root.findViewById(R.id.tvCancel);
            confirmView = root.findViewById(R.id.tvConfirm);
            nameInput = root.findViewById(R.id.et_name);
            View clear = root.findViewById(R.id.tvClear);
            clear.setOnClickListener(v -> nameInput.setText(""));
        } else {
            LayoutConfirmCancelBinding binding = LayoutConfirmCancelBinding.inflate(LayoutInflater.from(getContext()));
            root = binding.getRoot();
            titleView = binding.tvTitle;
            contentView = binding.tvContent;
            cancelView = binding.tvCancel;
            confirmView = binding.tvConfirm;
        }
        // A rounded background in the container colour; on a screen of density 3, dp(12) gives a
        // 36 px corner radius.
        GradientDrawable background = new GradientDrawable();
        background.setColor(getContext().getColor(R.color.fn_bg_container));
        background.setCornerRadius(dp(12));
        root.setBackground(background);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // The window takes 85% of the screen width (918 px on a 1080 px wide screen), and its
            // height wraps the content.
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        // Each listener that is set is told, in the order AlbumRemoveListener, ButtonListener,
        // rename listener; the dialog closes whether or not any listener is set.
        cancelView.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            if (buttonListener != null) buttonListener.onCancelButtonClick();
            if (renameListener != null) renameListener.onClickCancel();
            dismiss();
        });
        confirmView.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            if (buttonListener != null) buttonListener.onConfirmButtonClick();
            if (renameListener != null) renameListener.onRenameConfirm(nameInput.getText().toString().trim());
            dismiss();
        });
        // Only Warn shows confirm in the danger colour; Normal and Rename use the brand colour.
        if (type == DialogType.Warn) confirmView.setTextColor(getContext().getColor(R.color.danger_default));
        else confirmView.setTextColor(getContext().getColor(R.color.fn_text_brand));
        // Fills the input with a name set before show and puts the cursor after its last
        // character, after the 4th for "Trip".
        if (nameInput != null && realName != null) {
            nameInput.setText(realName);
            nameInput.setSelection(realName.length());
        }
        if (contentView != null) contentView.setGravity(contentGravity);
        // Shows texts that setters stored before the views existed, since their own render calls
        // returned early.
        render();
    }

    /**
     * Converts dp to pixels with the screen density, so 12 becomes 36 at density 3.
     */
    private float dp(float value) {
        return value * getContext().getResources().getDisplayMetrics().density;
    }

    /** Puts the texts set so far on the views (once they exist). */
    private void render() {
        // Before onCreate the views are null, so the setters only store their values and
        // onCreate's own call shows them.
        if (titleView == null) return;
        titleView.setText(title);
        // An empty or null title hides the title view instead of leaving a blank row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // A size of 0 or below keeps the layout's own title size.
        if (titleSize > 0) titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            // The spacing is added to each line's height, and the multiplier of 1 keeps the font's
            // own spacing.
            contentView.setLineSpacing(dp(lineSpacing), 1f);
        }
        // Null button texts keep the layout's own labels.
        if (cancelText != null) cancelView.setText(cancelText);
        if (confirmText != null) confirmView.setText(confirmText);
    }

    // ---------------------------------------------------------------- texts

    public CharSequence getTitle() {
        return title;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        render();
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and goes through the same path as a text title.
        setTitle(getContext().getString(titleId));
    }

    public void setTitleText(CharSequence title) {
        // This and the other alternative setter names below store into the same field and
        // re-render.
        setTitle(title);
    }

    public float getTitleSize() {
        return titleSize;
    }

    /** The title's text size in sp (0: the layout's). */
    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        render();
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
        render();
    }

    public void setContentText(CharSequence content) {
        setContent(content);
    }

    public void setMessage(CharSequence content) {
        setContent(content);
    }

    public void setMessageText(CharSequence content) {
        setContent(content);
    }

    public void setMsg(CharSequence content) {
        setContent(content);
    }

    /** Extra space between the message's lines, in dp. */
    public void setSpacing(float lineSpacingDp) {
        lineSpacing = lineSpacingDp;
        render();
    }

    public CharSequence getCancelText() {
        return cancelText;
    }

    public void setCancelText(CharSequence text) {
        cancelText = text;
        render();
    }

    public void setNegativeText(CharSequence text) {
        setCancelText(text);
    }

    public void setNegativeButton(CharSequence text) {
        setCancelText(text);
    }

    public void setCancelButton(CharSequence text) {
        setCancelText(text);
    }

    public CharSequence getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(CharSequence text) {
        confirmText = text;
        render();
    }

    public void setPositiveText(CharSequence text) {
        setConfirmText(text);
    }

    public void setPositiveButton(CharSequence text) {
        setConfirmText(text);
    }

    public void setConfirmButton(CharSequence text) {
        setConfirmText(text);
    }

    /** The name a rename dialog starts with. */
    public void setRealName(String name) {
        realName = name;
        // An input that already exists updates at once, but unlike in onCreate the cursor is not
        // moved to the end.
        if (nameInput != null && name != null) nameInput.setText(name);
    }

    // ---------------------------------------------------------------- listeners

    public AlbumRemoveListener getListener() {
        return listener;
    }

    public void setListener(AlbumRemoveListener listener) {
        // Listeners are read only when a button is clicked, so they may be set before or after
        // show.
        this.listener = listener;
    }

    public void setButtonListener(ButtonListener listener) {
        buttonListener = listener;
    }

    public void setOnRenameConfirmListener(OnRenameConfirmListener listener) {
        renameListener = listener;
    }
}
