/*
 * Builds one food record at a time from a form and submits it. The form holds name, weight,
 * optional calories, a speed choice, a note and up to three photos. Each photo slot is filled from
 * the camera or the gallery, cropped, saved to a fixed temp file for that slot, and shown. Saving
 * first validates the form into diet. It then uploads any photos through request 10073 and writes
 * their URLs into diet.foodPicture, then sends diet through request 10072. isFinish is set by Save
 * and cleared by Add more, and it decides whether a success closes the screen or clears the form
 * for the next food.
 */
package com.selbetor.jl.jlyf.view.activity.otherInformation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarix.common.CommonUtil;
import com.bridarix.common.PubConstant;
import com.bridarix.util.FilePathUtils;
import com.bridarix.util.FileUtils;
import com.bridarix.util.ImageUtil;
import com.bridarix.util.TextUtil;
import com.bridarix.view.activity.ImageChooserActivity;
import com.bridarix.view.widget.MenuDialog;
import com.selbetor.jl.jlyf.Glide.GlideUtil;
import com.selbetor.jl.jlyf.R;
import com.selbetor.jl.jlyf.api.member.ProductManage;
import com.selbetor.jl.jlyf.model.ImageFileBean;
import com.selbetor.jl.jlyf.model.InstItem;
import com.selbetor.jl.jlyf.model.Result;
import com.selbetor.jl.jlyf.util.SystemCameraUtils;
import com.selbetor.jl.jlyf.view.activity.newTemp.YMActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加饭食
 * 
 */
public class AddUserDietActivity extends YMActivity {

	@BindView(R.id.enterFoodNameEt)
	EditText enterFoodNameEt;
	@BindView(R.id.inputFoodWeightEt)
	EditText inputFoodWeightEt;
	@BindView(R.id.roseSugarFastRb)
	RadioButton roseSugarFastRb;
	@BindView(R.id.roseSugarSlowRb)
	RadioButton roseSugarSlowRb;
	@BindView(R.id.roseSugarJustRb)
	RadioButton roseSugarJustRb;
	@BindView(R.id.roseSugarRg)
	RadioGroup roseSugarRg;
	/**
	 * 0, 1 and 2 track which speed button is checked; -1 means none is checked.
	 */
	private int roseSugarType = -1;
	@BindView(R.id.putInFoodCaloriesEt)
	EditText putInFoodCaloriesEt;
	@BindView(R.id.dietImg1)
	ImageView dietImg1;
	@BindView(R.id.dietDelete1)
	ImageView dietDelete1;
	@BindView(R.id.dietImg2)
	ImageView dietImg2;
	@BindView(R.id.dietDelete2)
	ImageView dietDelete2;
	@BindView(R.id.dietImg3)
	ImageView dietImg3;
	@BindView(R.id.dietDelete3)
	ImageView dietDelete3;
	@BindView(R.id.noteEt)
	EditText noteEt;

	private ProductManage mProductManage;
	/**
	 * The record being submitted. saveData replaces it on each valid save, and the upload and add
	 * requests read it.
	 */
	private InstItem diet;
	/**
	 * Set only after a 10072 success. finish reads it to build the result.
	 */
	private InstItem savedDiet;
	/**
	 * True when Save started the chain and false for Add more. It is read once the add succeeds.
	 */
	private boolean isFinish;
	/**
	 * Target file of the photo in progress. It is set from the slot when a menu item is picked and
	 * reused by the camera and crop steps.
	 */
	private String photoPath = "";
	/**
	 * Empty means the slot has no photo. Otherwise it holds the local file path, and that path is
	 * what the upload sends.
	 */
	private String photo1Name = "";
	private String photo2Name = "";
	private String photo3Name = "";
	private String fileTempDirectory;
	private static final int CODE_CHOOSE_PHOTO = 0;
	private static final int CODE_TAKE_PHOTO = 1;
	private static final int CODE_CROP = 2;
	/**
	 * The slot, 1 to 3, that the current photo belongs to. It is set before getPhoto and read by
	 * getPhotoPath and setImageView.
	 */
	private int photoType;
	private String typeXtOrXy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_user_diet);
		ButterKnife.bind(this);
		mProductManage = new ProductManage(ct);
		initView();
	}

	private void initView() {
		initActionBar(getString(R.string.add_food), -1);
		setRight("\u4fdd\u5b58");
		typeXtOrXy = getIntent().getStringExtra("typeXtOrXy");
		// Temp directory that holds all three slot files.
		fileTempDirectory = FilePathUtils.getIntance(ct).getFileDirPath(PubConstant.DIET_PHOTO_TEMP_DIR);

		// A checked id matching no button, as after clearCheck, maps to no speed.
		roseSugarRg.setOnCheckedChangeListener((group, checkedId) -> {
			if (checkedId == roseSugarFastRb.getId()) {
				roseSugarType = 0;
			} else if (checkedId == roseSugarSlowRb.getId()) {
				roseSugarType = 1;
			} else if (checkedId == roseSugarJustRb.getId()) {
				roseSugarType = 2;
			} else {
				roseSugarType = -1;
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		if (arg0.getId() == R.id.action_bar_layout_right) {
			toSaveAndFinish();
		}
	}

	private void toSaveAndFinish() {
		// Set before saveData so the later 10072 result knows to close the screen.
		isFinish = true;
		if (saveData()) {
			savePhoto();
		}
	}

	@Override
	public void finish() {
		// Any finish after a successful save, including the back key, returns savedDiet to the
		// caller. savedDiet holds only the last food saved.
		if (savedDiet != null) {
			toFinish();
		}
		super.finish();
	}

	private void toFinish() {
		Map<String, InstItem> selectMap = new HashMap<>();
		selectMap.put(savedDiet.bloodName, savedDiet);
		Intent intent = new Intent();
		intent.putExtra("selects", (Serializable) selectMap);
		setResult(RESULT_OK, intent);
	}

	@OnClick({ R.id.dietImg1, R.id.dietDelete1, R.id.dietImg2, R.id.dietDelete2, R.id.dietImg3, R.id.dietDelete3, R.id.addMoreBt })
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.dietImg1:
			photoType = 1;
			getPhoto();
			break;
		case R.id.dietDelete1:
			deleteImg(1);
			break;
		case R.id.dietImg2:
			photoType = 2;
			getPhoto();
			break;
		case R.id.dietDelete2:
			deleteImg(2);
			break;
		case R.id.dietImg3:
			photoType = 3;
			getPhoto();
			break;
		case R.id.dietDelete3:
			deleteImg(3);
			break;
		case R.id.addMoreBt:
			addMore();
			break;
		}
	}

	private void addMore() {
		// The form is cleared after the save instead of closing. Each save builds a new diet.
		isFinish = false;
		if (saveData()) {
			savePhoto();
		}
	}

	private void savePhoto() {
		// If any slot is filled, photos are uploaded first and the add follows from the upload
		// result. Otherwise the add goes out directly.
		if (TextUtil.isNotEmpty(photo1Name) || TextUtil.isNotEmpty(photo2Name) || TextUtil.isNotEmpty(photo3Name)) {
			showDialog("\u56fe\u7247\u4e0a\u4f20\u4e2d");
			// type tells doNext which request to reissue after the login path: 0 for the upload, 1
			// for the add.
			type = 0;
			doConnection(10073);
		} else {
			saveAllData();
		}
	}

	private void saveAllData() {
		type = 1;
		doConnection(10072);
	}

	/**
	 * Clears every field and every filled photo slot so the next food starts empty. diet itself is
	 * replaced by the next saveData.
	 */
	private void resetData() {
		enterFoodNameEt.setText("");
		roseSugarRg.clearCheck();
		roseSugarType = -1;
		putInFoodCaloriesEt.setText("");
		// Each filled slot's path is passed to FileUtils.deleteDir and cleared, and the slot gets
		// back its placeholder image and a hidden delete button.
		if (TextUtil.isNotEmpty(photo1Name)) {
			FileUtils.deleteDir(photo1Name);
			photo1Name = "";
			dietImg1.setImageResource(R.drawable.addfood_button_addfood);
			dietDelete1.setVisibility(View.GONE);
		}
		if (TextUtil.isNotEmpty(photo2Name)) {
			FileUtils.deleteDir(photo2Name);
			photo2Name = "";
			dietImg2.setImageResource(R.drawable.addfood_button_addfood);
			dietDelete2.setVisibility(View.GONE);
		}
		if (TextUtil.isNotEmpty(photo3Name)) {
			FileUtils.deleteDir(photo3Name);
			photo3Name = "";
			dietImg3.setImageResource(R.drawable.addfood_button_addfood);
			dietDelete3.setVisibility(View.GONE);
		}
		noteEt.setText("");
		inputFoodWeightEt.setText("");
	}

	private void deleteImg(int index) {
		if (index == 1) {
			if (TextUtil.isNotEmpty(photo1Name)) {
				FileUtils.deleteDir(photo1Name);
				photo1Name = "";
				dietImg1.setImageResource(R.drawable.addfood_button_addfood);
				dietDelete1.setVisibility(View.GONE);
			}
		} else if (index == 2) {
			FileUtils.deleteDir(photo2Name);
			photo2Name = "";
			dietImg2.setImageResource(R.drawable.addfood_button_addfood);
			dietDelete2.setVisibility(View.GONE);
		} else if (index == 3) {
			FileUtils.deleteDir(photo3Name);
			photo3Name = "";
			dietImg3.setImageResource(R.drawable.addfood_button_addfood);
			dietDelete3.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true only when both name and weight are filled. A fresh InstItem is built each time,
	 * so the item held in savedDiet is left untouched. Calories and note are optional and stay
	 * unset when blank.
	 */
	private boolean saveData() {
		boolean ret = false;
		String dietname = enterFoodNameEt.getText().toString().trim();
		if (TextUtil.isEmpty(dietname)) {
			CommonUtil.makeCustomToast(ct, getString(R.string.please_enter_food_name));
		} else {
			String foodweight = inputFoodWeightEt.getText().toString().trim();
			if (TextUtil.isEmpty(foodweight)) {
				CommonUtil.makeCustomToast(ct, "请输入食物重量");
			} else {
				diet = new InstItem();
				diet.foodWeight = Integer.parseInt(foodweight);
				String roseSugar = null;
				// The stored speed is the checked button's label text, not its index.
				if (roseSugarType == 0) {
					roseSugar = roseSugarFastRb.getText().toString().trim();
				} else if (roseSugarType == 1) {
					roseSugar = roseSugarSlowRb.getText().toString().trim();
				} else if (roseSugarType == 2) {
					roseSugar = roseSugarJustRb.getText().toString().trim();
				}

				diet.bloodName = dietname;
				// Without a speed choice, foodSpeed is left unset.
				if (TextUtil.isNotEmpty(roseSugar)) {
					diet.foodSpeed = roseSugar;
				}
				String foodcalorie = putInFoodCaloriesEt.getText().toString().trim();
				if (TextUtil.isNotEmpty(foodcalorie)) {
					diet.bloodValue = Integer.parseInt(foodcalorie);
				}
				String remarks = noteEt.getText().toString().trim();
				if (TextUtil.isNotEmpty(remarks)) {
					diet.remark = remarks;
				}
				ret = true;
			}
		}
		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CODE_CHOOSE_PHOTO:
				// A gallery pick is cropped from the first returned path. The crop output is still
				// written to photoPath, the slot's own file.
				startCrop(data.getStringArrayListExtra("path").get(0));
				break;
			case CODE_TAKE_PHOTO:
				startCrop(photoPath);
				break;
			case CODE_CROP:
				// With return-data set, the cropped bitmap arrives in the extras under data. It is
				// saved over photoPath before the slot is updated.
				Bitmap bmp = data.getExtras().getParcelable("data");
				ImageUtil.saveImage(ct, photoPath, bmp);
				setImageView();
				break;
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setImageView() {
		// Only the slot named by photoType takes the new path; the others keep theirs.
		if (photoType == 1) {
			photo1Name = photoPath;
			GlideUtil.loadSDImageView(ct, photo1Name, dietImg1);
			dietDelete1.setVisibility(View.VISIBLE);
		}
		if (photoType == 2) {
			photo2Name = photoPath;
			GlideUtil.loadSDImageView(ct, photo2Name, dietImg2);
			dietDelete2.setVisibility(View.VISIBLE);
		}
		if (photoType == 3) {
			photo3Name = photoPath;
			GlideUtil.loadSDImageView(ct, photo3Name, dietImg3);
			dietDelete3.setVisibility(View.VISIBLE);
		}
	}

	private void startCrop(String path) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(SystemCameraUtils.getImageContentUri(ct, new File(path)), "image/*");
		intent.putExtra("crop", "true");
		// The 260x300 output is exactly double the 130:150 aspect on each side, so the output
		// keeps the crop ratio.
		intent.putExtra("aspectX", 130);
		intent.putExtra("aspectY", 150);
		intent.putExtra("outputX", 260);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CODE_CROP);
	}

	private void getPhoto() {
		new MenuDialog.Builder(ct).setItems(new String[] { "\u62cd\u7167", "\u4ece\u76f8\u518c\u9009\u62e9" }, (dialogInterface, i) -> {
			// The slot path is chosen before either branch, so camera and gallery photos both end
			// up in the same slot file.
			photoPath = getPhotoPath(fileTempDirectory, photoType);
			if (i == 0) {
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File f = new File(photoPath);
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, SystemCameraUtils.getCameraUri(ct, f));
				startActivityForResult(takePictureIntent, CODE_TAKE_PHOTO);
			} else {
				startActivityForResult(new Intent(ct, ImageChooserActivity.class), CODE_CHOOSE_PHOTO);
			}
		}).show();
	}

	private String getPhotoPath(String dirPath, int type) {
		// Each slot has a fixed file name, so a new photo for a slot overwrites its old one. For
		// example, type 2 gives dirPath/dite_photo2.jpg, and any type other than 1 or 2 maps to
		// the third file.
		return type == 1 ? dirPath + "/dite_photo1.jpg" : type == 2 ? dirPath + "/dite_photo2.jpg" : dirPath + "/dite_photo3.jpg";
	}

	@Override
	public Result doFetchData(Object obj) throws Exception {
		Result ret = (Result) obj;
		switch (ret.getType()) {
		case 10000:
			ret = mUserManage.login(mUser);
			break;
		case 10072:
			// typeXtOrXy was read from the intent in initView and may be null.
			ret = mProductManage.addDiet(diet, typeXtOrXy);
			break;
		case 10073:
			// Files are listed in slot order, and empty slots are skipped.
			ret = mProductManage.savePhotos(getFilesFromPhoto());
			break;
		}
		return ret;
	}

	@Override
	public void doProcessData(Object obj) throws Exception {
		super.doProcessData(obj);
		Result ret = (Result) obj;
		switch (ret.getType()) {
		case 10000:
			doNext();
			break;
		case 10072:
			// Kept so that any later finish, including one from the back key, returns the last
			// food saved.
			savedDiet = diet;
			if (isFinish) {
				finish();
			} else {
				CommonUtil.makeCustomToast(ct, getString(R.string.add_a_success));
				resetData();
			}
			break;
		case 10073:
			ImageFileBean bean = (ImageFileBean) ret.getData();
			// URLs are joined with commas and no trailing comma, so [u1, u2] gives "u1,u2".
			String img = "";
			for (String url : bean.fileFullUrl) {
				if (TextUtil.isNotEmpty(img)) {
					img = img + ",";
				}
				img = img + url;
			}
			// saveData runs before any upload, so diet is set on that path. The guard creates a
			// blank item otherwise.
			if (diet == null) {
				diet = new InstItem();
			}
			diet.foodPicture = img;
			// The add request is sent only after the upload succeeds, and it carries the photo
			// URLs.
			saveAllData();
			break;
		}
	}

	@Override
	protected void doNext() {
		// Reissues the request recorded in type after the login path. Any other value does
		// nothing.
		if (type == 0) {
			doConnection(10073);
		} else if (type == 1) {
			doConnection(10072);
		}
	}

	/**
	 * Built from the slot paths when the request is fetched. savePhoto starts the upload only when
	 * at least one slot is filled, so the list has at least one file.
	 */
	private List<File> getFilesFromPhoto() {
		List<File> files = new ArrayList<>();
		if (TextUtil.isNotEmpty(photo1Name)) {
			files.add(new File(photo1Name));
		}
		if (TextUtil.isNotEmpty(photo2Name)) {
			files.add(new File(photo2Name));
		}
		if (TextUtil.isNotEmpty(photo3Name)) {
			files.add(new File(photo3Name));
		}
		return files;
	}
}
