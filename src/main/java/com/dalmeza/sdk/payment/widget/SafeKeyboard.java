/*
 * Builds, in code alone, a keypad layout for entering a six-digit bank password in an Activity: a
 * header with a prompt, six entry boxes and a close icon, above a panel of digit, delete and
 * confirm keys. getDialogLayout picks a landscape or portrait arrangement, creates each key with
 * createKeyButton and each box with createInputBox, and returns the root LinearLayout for the
 * caller to show. All backgrounds are layered GradientDrawables built from the colour tables, so
 * no layout or drawable resources are needed. The instance from getInstance is shared, and its
 * view fields hold the views of the most recent layout; onClick, set on every key and on the close
 * icon, compares against them.
 */
package com.dalmeza.sdk.payment.widget;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yeepay.safekeyboard.PngCloseNormal;
import com.yeepay.safekeyboard.PngClosePress;

/**
 * 自动生成软件竖屏版，横屏版。唯一报名限制必须是 Activity，然后用LinearLayout 封装
 * 
 *
 */
public class SafeKeyboard implements View.OnClickListener {

	/**
	 * About 84.85 (60 times the square root of 2), set on every gradient built in this class.
	 */
	private static final float gradientRadius = (float) (Math.sqrt(2.0) * 60.0);
	/**
	 * Corner radii come in x/y pairs for the top-left, top-right, bottom-right and bottom-left
	 * corners, in pixels. Here all four corners are rounded; topCornerRadii rounds only the top
	 * two, and bottomCornerRadii only the bottom two, so the header and the key panel join into
	 * one rounded block.
	 */
	private static final float[] roundCornerRadii = new float[] { 10, 10, 10,
			10, 10, 10, 10, 10 };
	private static final float[] topCornerRadii = new float[] { 10, 10, 10, 10,
			0, 0, 0, 0 };
	private static final float[] bottomCornerRadii = new float[] { 0, 0, 0, 0,
			10, 10, 10, 10 };

	/**
	 * Sizes from here on are in dp and go through dpToPx before use; the two text sizes go
	 * straight to setTextSize, which reads them as sp.
	 */
	public static final int DIALOG_TOP_HEIGHT_LANDSCAPE = 60;
	public static final int DIALOG_TOP_HEIGHT_PORTRAIT = 100;

	public static final int DIALOG_TOP_PADDING = 5;
	public static final int DIALOG_BOTTOM_PADDING = 3;

	public static final int TITLE_TEXT_SIZE = 18;
	public static final int TITLE_TEXT_COLOR = 0xff747384;
	public static final int TITLE_TOP_BOTTOM_PADDING = 10;

	public static final int INPUTBOX_WIDTH = 34;
	public static final int INPUTBOX_HEIGHT = 34;
	public static final int INPUTBOX_PADDING = 8;
	public static final int INPUTBOX_MARGIN_LANDSCAPE = 3;
	public static final int INPUTBOX_MARGIN_PORTRAIT = 7;

	public static final int BUTTON_TEXT_SIZE = 24;
	public static final int BUTTON_MARGIN = 3;
	public static final int BUTTON_HEIGHT = 45;
	public static final int BUTTON_WIDTH_LANDSCAPE = 70;
	public static final int BUTTON_WIDTH_PORTRAIT = 90;

	public static final int CLOSE_WIDTH = 30;
	public static final int CLOSE_HEIGHT = 30;

	/**
	 * Rows are read by createButtonBackground: row 0 is the outer border, rows 1 and 2 are the
	 * enabled key, rows 3 and 4 the pressed key, and rows 5 and 6 the disabled key.
	 */
	private static final int[][] darkButtonColors = {
			{ 0xff747384, 0xff5a596c },
			{ 0xffffffff, 0xffc9c8cf },
			{ 0xffececee, 0xffe7e7ea, 0xffdfdfe3, 0xffd9d9dd, 0xffd5d5da },
			{ 0xff9f9eaa, 0xff828192 }, 
			{0xff757485,0xff787787,0xff7b7a8a,0xff8c8b9a,0xff9695a3},
			{0xffececee,0xffededef},
			{0xffd4d4d9,0xffd8d8dd,0xffe0e0e3,0xffe7e7ea,0xffececee}};
	/**
	 * Same row scheme as darkButtonColors but with only rows 0 to 4, so it can serve the pressed
	 * (level 3) and enabled (level 1) states only; level 5 would read past the end.
	 */
	private static final int[][] plainButtonColors = {
		{ 0xff338cca, 0xff0463a6 }, 
		{ 0xffb0e2fb, 0xff0581c1 },
		{ 0xff54bef4, 0xff45b4ed, 0xff2da5e3, 0xff1294d8, 0xff038bd1 },
		{ 0xff86c7e9, 0xff1b8fcb },
		{ 0xff028ad1, 0xff1093d7, 0xff2aa4e2, 0xff46b5ee, 0xff56bff5 }
		};

	/*
	 * ***************************************以下为字符串
	 * ************************************
	 */
	private final String promptText = "请输入银行取款密码";
	/*
	 * ***************************************以下为控件
	 * ************************************
	 */

	private Button btnZero;
	private Button btnOne;
	private Button btnTwo;
	private Button btnThree;
	private Button btnFour;
	private Button btnFive;
	private Button btnSix;
	private Button btnSeven;
	private Button btnEight;
	private Button btnNine;
	private Button btnDelete;
	private Button btnConfirm;

	// 关闭按钮
	private ImageView closeIcon;

	// 保存密码框
	private ImageView[] pwdBoxes = new ImageView[6];
	/**
	 * Created lazily on the first getInstance call and then reused; each getDialogLayout call
	 * replaces the views held in the fields.
	 */
	private static SafeKeyboard instance;

	public static SafeKeyboard getInstance() {
		if (instance == null) {
			instance = new SafeKeyboard();
		}
		return instance;
	}

	/**
	 * The cast truncates: at density 1.5, 3 dp gives 4.5 and becomes 4 px.
	 */
	private static int dpToPx(Activity context, int dp) {
		return (int) (context.getResources().getDisplayMetrics().density * dp);
	}

	/**
	 * Two layers for the header: the darker one shows as a 1 px edge because the lighter one is
	 * inset 1 px on the left, top and right but 0 at the bottom, so the header has no bottom edge
	 * where it meets the key panel.
	 */
	private static LayerDrawable createTopKeyBackground() {
		GradientDrawable[] backgrounds = new GradientDrawable[2];

		backgrounds[0] = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0xffb3b3c3, 0xffa2a2b2 });
		backgrounds[0].setShape(GradientDrawable.RECTANGLE);
		backgrounds[0].setGradientRadius(gradientRadius);
		backgrounds[0].setCornerRadii(topCornerRadii);

		backgrounds[1] = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0xfffafafa, 0xffededef });
		backgrounds[1].setShape(GradientDrawable.RECTANGLE);
		backgrounds[1].setGradientRadius(gradientRadius);
		backgrounds[1].setCornerRadii(topCornerRadii);

		LayerDrawable layerDrawable = new LayerDrawable(backgrounds);
		layerDrawable.setLayerInset(1, 1, 1, 1, 0);

		return layerDrawable;
	}

	/**
	 * Stacks three rounded gradients: colors[0] as the border, colors[level] inset 1 px on every
	 * side, and colors[level + 1] inset 2, 4, 2 and 3 px (left, top, right, bottom). For example,
	 * dark level 3 uses rows 0, 3 and 4. The caller must keep level + 1 within the table.
	 */
	private static LayerDrawable createButtonBackground(int[][] colors, int level) {
		GradientDrawable[] backgrounds = new GradientDrawable[3];
		backgrounds[0] = new GradientDrawable(Orientation.TOP_BOTTOM, colors[0]);
		backgrounds[0].setShape(GradientDrawable.RECTANGLE);
		backgrounds[0].setGradientRadius(gradientRadius);
		backgrounds[0].setCornerRadii(roundCornerRadii);
		backgrounds[1] = new GradientDrawable(Orientation.TOP_BOTTOM,
				colors[level]);
		backgrounds[1].setShape(GradientDrawable.RECTANGLE);
		backgrounds[1].setGradientRadius(gradientRadius);
		backgrounds[1].setCornerRadii(roundCornerRadii);
		backgrounds[2] = new GradientDrawable(Orientation.TOP_BOTTOM,
				colors[level + 1]);
		backgrounds[2].setShape(GradientDrawable.RECTANGLE);
		backgrounds[2].setGradientRadius(gradientRadius);
		backgrounds[2].setCornerRadii(roundCornerRadii);

		LayerDrawable layerDrawable = new LayerDrawable(backgrounds);
		layerDrawable.setLayerInset(1, 1, 1, 1, 1);
		layerDrawable.setLayerInset(2, 2, 4, 2, 3);
		return layerDrawable;
	}

	/**
	 * Decodes the two PNG byte arrays with the screen's dpi as the target density and pairs them
	 * as the close icon's pressed and normal images.
	 */
	private static StateListDrawable createCloseIcon(Activity context) {
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);

		Options options = new Options();
		options.inTargetDensity = dm.densityDpi;
		BitmapDrawable btnNormal = new BitmapDrawable(BitmapFactory
				.decodeByteArray(PngCloseNormal.PNG, 0, PngCloseNormal.PNG.length,
						options));
		BitmapDrawable btnPress = new BitmapDrawable(BitmapFactory
				.decodeByteArray(PngClosePress.PNG, 0, PngClosePress.PNG.length,
						options));
		StateListDrawable drawable = new StateListDrawable();
		// A StateListDrawable uses the first entry that matches, so pressed must come before
		// enabled; a pressed view is also enabled and would otherwise always show the normal
		// image.
		drawable.addState(new int[] { android.R.attr.state_pressed }, btnPress);
		drawable.addState(new int[] { android.R.attr.state_enabled }, btnNormal);
		return drawable;
	}

	/**
	 * Builds one key with a fixed size for the orientation (70 by 45 dp in landscape, 90 by 45 dp
	 * in portrait) and a 3 dp margin on each side. isDarkTheme selects the colour table and text
	 * colours. Each key sends its clicks to this object's onClick.
	 */
	private Button createKeyButton(Activity context, boolean isLandscape,
			boolean isDarkTheme, String text) {
		int marginDensity = dpToPx(context, BUTTON_MARGIN);

		Button button = new Button(context);
		LinearLayout.LayoutParams layoutParams;
		if (isLandscape) {
			layoutParams = new LinearLayout.LayoutParams(
					dpToPx(context, BUTTON_WIDTH_LANDSCAPE), dpToPx(context,
							BUTTON_HEIGHT));
		} else {
			layoutParams = new LinearLayout.LayoutParams(
					dpToPx(context, BUTTON_WIDTH_PORTRAIT), dpToPx(context,
							BUTTON_HEIGHT));
		}
		layoutParams.setMargins(marginDensity, marginDensity, marginDensity,
				marginDensity);
		button.setLayoutParams(layoutParams);
		if (isDarkTheme) {
			// Text is white while pressed and grey otherwise. The negated state_enabled entry
			// matches views whose enabled state is false; since the first match wins, the order
			// matters as it does for the backgrounds.
			button.setTextColor(new ColorStateList(new int[][] {
					new int[] { android.R.attr.state_pressed },
					new int[] { android.R.attr.state_enabled },
					new int[] { -android.R.attr.state_enabled } }, new int[] {
					0xffffffff, TITLE_TEXT_COLOR, TITLE_TEXT_COLOR }));
			StateListDrawable stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
					createButtonBackground(darkButtonColors, 3));
			stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
					createButtonBackground(darkButtonColors, 1));
			stateListDrawable.addState(new int[] { -android.R.attr.state_enabled },
					createButtonBackground(darkButtonColors, 5));
			button.setBackgroundDrawable(stateListDrawable);
		} else {
			// The plain theme has only pressed and enabled entries, matching the five rows of
			// plainButtonColors.
			button.setTextColor(0xffffffff);
			StateListDrawable stateListDrawable = new StateListDrawable();
			stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
					createButtonBackground(plainButtonColors, 3));
			stateListDrawable.addState(new int[] { android.R.attr.state_enabled },
					createButtonBackground(plainButtonColors, 1));
			button.setBackgroundDrawable(stateListDrawable);
		}
		button.setTextSize(BUTTON_TEXT_SIZE);
		button.setText(text);
		button.setOnClickListener(this);
		return button;
	}

	/**
	 * Creates one 34 by 34 dp password box with a margin that depends on orientation. For example,
	 * at density 2 the box is 68 px with 16 px padding on each side, which leaves a 36 px area
	 * where onClick's dot is drawn.
	 */
	private static ImageView createInputBox(Activity context, boolean isLandscape) {
		int paddingDensity = dpToPx(context, INPUTBOX_PADDING);
		ImageView inputBox = new ImageView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				dpToPx(context, INPUTBOX_WIDTH), dpToPx(context, INPUTBOX_HEIGHT));

		if (isLandscape) {
			int marginDensity = dpToPx(context, INPUTBOX_MARGIN_LANDSCAPE);
			layoutParams.setMargins(marginDensity, marginDensity, marginDensity,
					marginDensity);
		} else {
			int marginDensity = dpToPx(context, INPUTBOX_MARGIN_PORTRAIT);
			layoutParams.setMargins(marginDensity, marginDensity, marginDensity,
					marginDensity);
		}
		inputBox.setLayoutParams(layoutParams);

		GradientDrawable[] backgrounds = new GradientDrawable[3];

		backgrounds[0] = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0xffb3b3c3, 0xffa2a2b2 });
		backgrounds[0].setShape(GradientDrawable.RECTANGLE);
		backgrounds[0].setGradientRadius(gradientRadius);
		backgrounds[0].setCornerRadii(roundCornerRadii);
		backgrounds[1] = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0xffdedee2, 0xfff5f5f6 });
		backgrounds[1].setShape(GradientDrawable.RECTANGLE);
		backgrounds[1].setGradientRadius(gradientRadius);
		backgrounds[1].setCornerRadii(roundCornerRadii);

		backgrounds[2] = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0xffffffff, 0xffffffff });
		backgrounds[2].setShape(GradientDrawable.RECTANGLE);
		backgrounds[2].setGradientRadius(gradientRadius);
		backgrounds[2].setCornerRadii(roundCornerRadii);

		LayerDrawable layerDrawable = new LayerDrawable(backgrounds);
		layerDrawable.setLayerInset(1, 1, 1, 1, 1);
		// The white inner layer is inset 6 px at the top but 3 px elsewhere, so more of the
		// gradient layer shows along the top edge.
		layerDrawable.setLayerInset(2, 3, 6, 3, 3);

		inputBox.setBackgroundDrawable(layerDrawable);
		// FIT_XY stretches any drawable set later to fill the box inside its padding, so the oval
		// needs no size of its own.
		inputBox.setScaleType(ScaleType.FIT_XY);
		inputBox.setPadding(paddingDensity, paddingDensity, paddingDensity,
				paddingDensity);
		return inputBox;
	}

	/**
	 * width is WRAP_CONTENT in landscape, where the title sits beside the boxes, and MATCH_PARENT
	 * in portrait, where the centred title spans the header above them.
	 */
	private static TextView createTitleView(Activity context, String title,
			int width) {

		TextView textView = new TextView(context);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				width, LayoutParams.WRAP_CONTENT);

		textView.setLayoutParams(layoutParams);
		textView.setPadding(0, dpToPx(context, TITLE_TOP_BOTTOM_PADDING), 0,
				dpToPx(context, TITLE_TOP_BOTTOM_PADDING));
		textView.setText(title);
		textView.setTextSize(TITLE_TEXT_SIZE);
		textView.setTextColor(TITLE_TEXT_COLOR);
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	/**
	 * Key panel background: a 1 px edge from layer 0 around the lighter fill of layer 1, with only
	 * the bottom corners rounded so the panel joins the header above.
	 */
	private static LayerDrawable createBottomKeyBackground() {
		GradientDrawable[] backgrounds = new GradientDrawable[2];

		backgrounds[0] = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0xff747384, 0xff5a596c });
		backgrounds[0].setShape(GradientDrawable.RECTANGLE);
		backgrounds[0].setGradientRadius(gradientRadius);
		backgrounds[0].setCornerRadii(bottomCornerRadii);

		backgrounds[1] = new GradientDrawable(Orientation.TOP_BOTTOM,
				new int[] { 0xff9f9eab, 0xff9f9eab });
		backgrounds[1].setShape(GradientDrawable.RECTANGLE);
		backgrounds[1].setGradientRadius(gradientRadius);
		backgrounds[1].setCornerRadii(bottomCornerRadii);

		LayerDrawable layerDrawable = new LayerDrawable(backgrounds);
		layerDrawable.setLayerInset(1, 1, 1, 1, 1);

		return layerDrawable;
	}

	/**
	 * Keys and boxes are created before the branch so that both arrangements add the same field
	 * objects. Each call makes new views and overwrites the fields, so onClick reacts only to
	 * views from the latest call.
	 */
	public LinearLayout getDialogLayout(Activity context, boolean isLandscape) {

		// 创建所有按键
		btnZero = createKeyButton(context, isLandscape, true, "0");
		btnOne = createKeyButton(context, isLandscape, true, "1");
		btnTwo = createKeyButton(context, isLandscape, true, "2");
		btnThree = createKeyButton(context, isLandscape, true, "3");
		btnFour = createKeyButton(context, isLandscape, true, "4");
		btnFive = createKeyButton(context, isLandscape, true, "5");
		btnSix = createKeyButton(context, isLandscape, true, "6");
		btnSeven = createKeyButton(context, isLandscape, true, "7");
		btnEight = createKeyButton(context, isLandscape, true, "8");
		btnNine = createKeyButton(context, isLandscape, true, "9");
		btnDelete = createKeyButton(context, isLandscape, true, "删除");
		btnConfirm = createKeyButton(context, isLandscape, false, "确认");

		// 创建所有输入框
		pwdBoxes[0] = createInputBox(context, isLandscape);
		pwdBoxes[1] = createInputBox(context, isLandscape);
		pwdBoxes[2] = createInputBox(context, isLandscape);
		pwdBoxes[3] = createInputBox(context, isLandscape);
		pwdBoxes[4] = createInputBox(context, isLandscape);
		pwdBoxes[5] = createInputBox(context, isLandscape);

		LinearLayout parent = new LinearLayout(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		parent.setLayoutParams(layoutParams);
		parent.setOrientation(LinearLayout.VERTICAL);

		if (isLandscape) {
			int paddingDensity = dpToPx(context, DIALOG_TOP_PADDING);
			int marginDensity = dpToPx(context, BUTTON_MARGIN);

			RelativeLayout headerLayout = new RelativeLayout(context);
			// The width fits six 70 dp keys, each with a margin on both sides (12 margins), plus
			// the panel's 3 dp padding on both sides, which equals two more margins: 14 in all. At
			// density 2 this is 840 + 6 × 14 = 924 px.
			LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
					dpToPx(context, BUTTON_WIDTH_LANDSCAPE * 6) + marginDensity * 2 * 7,
					dpToPx(context, DIALOG_TOP_HEIGHT_LANDSCAPE));
			headerLayout.setLayoutParams(headerLayoutParams);
			headerLayout.setBackgroundDrawable(createTopKeyBackground());
			headerLayout.setPadding(paddingDensity, paddingDensity,
					paddingDensity, paddingDensity);

			LinearLayout container = new LinearLayout(context);
			LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			container.setLayoutParams(containerLayoutParams);
			container.setOrientation(LinearLayout.HORIZONTAL);
			container.setGravity(Gravity.CENTER_VERTICAL);

			// createTitleView,这个地方是：请输入银行取款密码
			container.addView(createTitleView(context, "请输入银行取款密码:",
					LayoutParams.WRAP_CONTENT));

			LinearLayout inputContainer = new LinearLayout(context);
			LinearLayout.LayoutParams inputContainerLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			inputContainer.setLayoutParams(inputContainerLayoutParams);
			inputContainer.setOrientation(LinearLayout.HORIZONTAL);
			inputContainer.addView(pwdBoxes[0]);
			inputContainer.addView(pwdBoxes[1]);
			inputContainer.addView(pwdBoxes[2]);
			inputContainer.addView(pwdBoxes[3]);
			inputContainer.addView(pwdBoxes[4]);
			inputContainer.addView(pwdBoxes[5]);

			container.addView(inputContainer);
			headerLayout.addView(container);

			closeIcon = new ImageView(context);
			RelativeLayout.LayoutParams closeIconLayoutParams = new RelativeLayout.LayoutParams(
					dpToPx(context, CLOSE_WIDTH), dpToPx(context, CLOSE_HEIGHT));
			// The close icon is added after the container, so it is drawn over the header's
			// top-right corner instead of taking space in the row.
			closeIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeIcon.setLayoutParams(closeIconLayoutParams);
			closeIcon.setBackgroundDrawable(createCloseIcon(context));
			closeIcon.setOnClickListener(this);
			headerLayout.addView(closeIcon);

			parent.addView(headerLayout);

			int bottomPaddingDensity = dpToPx(context, DIALOG_BOTTOM_PADDING);
			LinearLayout keyboardLayout = new LinearLayout(context);
			LinearLayout.LayoutParams keyboardLayoutParams = new LinearLayout.LayoutParams(
					dpToPx(context, BUTTON_WIDTH_LANDSCAPE * 6) + marginDensity * 2 * 7,
					dpToPx(context, 90) + marginDensity * 2 * 3);
			keyboardLayout.setLayoutParams(keyboardLayoutParams);
			keyboardLayout.setOrientation(LinearLayout.VERTICAL);
			keyboardLayout.setBackgroundDrawable(createBottomKeyBackground());
			keyboardLayout.setPadding(bottomPaddingDensity, bottomPaddingDensity,
					bottomPaddingDensity, bottomPaddingDensity);

			// Landscape uses two rows of six: keys 1 to 5 and delete, then 7, 8, 9, 6, 0 and
			// confirm.
			LinearLayout numberRow1 = new LinearLayout(context);
			numberRow1.setOrientation(LinearLayout.HORIZONTAL);
			numberRow1.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			numberRow1.addView(btnOne);
			numberRow1.addView(btnTwo);
			numberRow1.addView(btnThree);
			numberRow1.addView(btnFour);
			numberRow1.addView(btnFive);
			numberRow1.addView(btnDelete);
			keyboardLayout.addView(numberRow1);

			LinearLayout numberRow2 = new LinearLayout(context);
			numberRow2.setOrientation(LinearLayout.HORIZONTAL);
			numberRow2.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			numberRow2.addView(btnSeven);
			numberRow2.addView(btnEight);
			numberRow2.addView(btnNine);
			numberRow2.addView(btnSix);
			numberRow2.addView(btnZero);
			numberRow2.addView(btnConfirm);
			keyboardLayout.addView(numberRow2);
			parent.addView(keyboardLayout);

		} else { // 竖屏
			int paddingDensity = dpToPx(context, DIALOG_TOP_PADDING);
			int marginDensity = dpToPx(context, BUTTON_MARGIN);

			RelativeLayout headerLayout = new RelativeLayout(context);
			// Three 90 dp keys with 6 margins plus 2 for padding: at density 2 this is 540 + 6 × 8
			// = 588 px.
			LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
					dpToPx(context, BUTTON_WIDTH_PORTRAIT * 3) + marginDensity * 2 * 4,
					dpToPx(context, DIALOG_TOP_HEIGHT_PORTRAIT));
			headerLayout.setLayoutParams(headerLayoutParams);
			headerLayout.setBackgroundDrawable(createTopKeyBackground());
			headerLayout.setPadding(paddingDensity, paddingDensity,
					paddingDensity, paddingDensity);

			LinearLayout container = new LinearLayout(context);
			LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			container.setLayoutParams(containerLayoutParams);
			container.setOrientation(LinearLayout.VERTICAL);
			container.addView(createTitleView(context, "请输入银行取款密码",
					LayoutParams.MATCH_PARENT));

			LinearLayout inputContainer = new LinearLayout(context);
			LinearLayout.LayoutParams inputContainerLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			inputContainer.setLayoutParams(inputContainerLayoutParams);
			inputContainer.setOrientation(LinearLayout.HORIZONTAL);
			inputContainer.addView(pwdBoxes[0]);
			inputContainer.addView(pwdBoxes[1]);
			inputContainer.addView(pwdBoxes[2]);
			inputContainer.addView(pwdBoxes[3]);
			inputContainer.addView(pwdBoxes[4]);
			inputContainer.addView(pwdBoxes[5]);

			container.addView(inputContainer);
			headerLayout.addView(container);

			closeIcon = new ImageView(context);
			RelativeLayout.LayoutParams closeIconLayoutParams = new RelativeLayout.LayoutParams(
					dpToPx(context, CLOSE_WIDTH), dpToPx(context, CLOSE_HEIGHT));
			closeIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeIcon.setLayoutParams(closeIconLayoutParams);
			closeIcon.setBackgroundDrawable(createCloseIcon(context));
			closeIcon.setOnClickListener(this);
			headerLayout.addView(closeIcon);
			parent.addView(headerLayout);

			int bottomPaddingDensity = dpToPx(context, DIALOG_BOTTOM_PADDING);
			LinearLayout keyboardLayout = new LinearLayout(context);
			LinearLayout.LayoutParams keyboardLayoutParams = new LinearLayout.LayoutParams(
					dpToPx(context, BUTTON_WIDTH_PORTRAIT * 3) + marginDensity * 2 * 4,
					dpToPx(context, 90 * 2) + marginDensity * 2 * 5);
			keyboardLayout.setLayoutParams(keyboardLayoutParams);
			keyboardLayout.setOrientation(LinearLayout.VERTICAL);
			keyboardLayout.setBackgroundDrawable(createBottomKeyBackground());
			keyboardLayout.setPadding(bottomPaddingDensity, bottomPaddingDensity,
					bottomPaddingDensity, bottomPaddingDensity);

			// Portrait uses a phone-style grid: 1 to 3, 4 to 6, 7 to 9, then delete, 0 and
			// confirm.
			LinearLayout numberRow1 = new LinearLayout(context);
			numberRow1.setOrientation(LinearLayout.HORIZONTAL);
			numberRow1.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			numberRow1.addView(btnOne);
			numberRow1.addView(btnTwo);
			numberRow1.addView(btnThree);
			keyboardLayout.addView(numberRow1);

			LinearLayout numberRow2 = new LinearLayout(context);
			numberRow2.setOrientation(LinearLayout.HORIZONTAL);
			numberRow2.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			numberRow2.addView(btnFour);
			numberRow2.addView(btnFive);
			numberRow2.addView(btnSix);
			keyboardLayout.addView(numberRow2);

			LinearLayout numberRow3 = new LinearLayout(context);
			numberRow3.setOrientation(LinearLayout.HORIZONTAL);
			numberRow3.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			numberRow3.addView(btnSeven);
			numberRow3.addView(btnEight);
			numberRow3.addView(btnNine);
			keyboardLayout.addView(numberRow3);

			LinearLayout numberRow4 = new LinearLayout(context);
			numberRow4.setOrientation(LinearLayout.HORIZONTAL);
			numberRow4.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			numberRow4.addView(btnDelete);
			numberRow4.addView(btnZero);
			numberRow4.addView(btnConfirm);
			keyboardLayout.addView(numberRow4);

			parent.addView(keyboardLayout);

		}
		return parent;
	}

	@Override
	public void onClick(View v) {
		// Only two keys have handlers. Key 1 draws a filled dark oval in the first box, and delete
		// clears that box by setting its image to null. Clicks from any other key or the close
		// icon match neither branch.
		if (v == this.btnOne) {
			ImageView view = pwdBoxes[0];
			GradientDrawable pwdCodeOval = new GradientDrawable(Orientation.TOP_BOTTOM,
					new int[] { 0xff444444, 0xff444444 });
			pwdCodeOval.setShape(GradientDrawable.OVAL);
			view.setImageDrawable(pwdCodeOval);
			
		} else if(v == this.btnDelete){
			pwdBoxes[0].setImageDrawable(null);
		}
	}

}
