/*
 * Shows and edits the profile of the user passed in the "user" intent extra, hides document-photo
 * sections according to the member type, and fills the fields and images from that user, loading
 * images through the shared MyDataConfig.mUserNetWork. Replacing an image is a chain across calls:
 * a click stores a slot number in code, showChoosePicDialog opens a gallery picker,
 * onActivityResult sends the picked image to a crop activity that writes a fixed output file, and
 * the crop result is decoded and passed to setImageToView. setImageToView then shows the bitmap
 * and uploads it as Base64 PNG under the key chosen by code. A phone dialog with a 120-step
 * countdown checks a new number with the server before showing it. Saving validates the name and
 * ID card, sends the update, stores the phone in preferences, reloads the user and returns it with
 * result code 1.
 */
package com.example.daji.myapplication.activity.gr;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.FileProviderUtils;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.config.SystemProgramUtils;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.UserNetWork;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LookInfoActivity extends PublicActivity{
	/**
	 * Views bound once in init; the profile text fields and the header image come first, then the
	 * document and vehicle images, their upload buttons, and the layouts hidden per member type.
	 */
	private EditText et_ac_look_info_name;
	private TextView tv_ac_look_info_type;
	private Button bt_ac_look_info_save;
	private TextView tv_ac_look_info_show_phone;
	private LinearLayout ll_ac_look_info_phone;
	private LinearLayout ll_ac_look_info_head;
	private ImageView iv_ac_look_info_head;

	private EditText et_ac_look_info_realname;
	private EditText et_ac_look_info_id_card;
	private ImageView iv_ac_look_info_img1;
	private ImageView iv_ac_look_info_img2;
	private ImageView iv_ac_look_info_licensenumber_img;
	private ImageView iv_ac_look_info_driverlicense_img;
	private ImageView iv_ac_look_info_businesslicense_img;
	private ImageView iv_ac_look_info_transoprtpermit_img;
	private ImageView iv_ac_look_info_taxregistration_img;
	private ImageView iv_ac_look_info_qualification_img;
	private ImageView iv_ac_look_info_car_photo1;
	private ImageView iv_ac_look_info_car_photo2;

	private Button bt_ac_look_info_img1;
	private Button bt_ac_look_info_img2;
	private Button bt_ac_look_info_licensenumber_img;
	private Button bt_ac_look_info_driverlicense_img;
	private Button bt_ac_look_info_businesslicense_img;
	private Button bt_ac_look_info_transoprtpermit_img;
	private Button bt_ac_look_info_taxregistration_img;
	private Button bt_ac_look_info_qualification_img;
	private Button bt_ac_look_info_car_photo1;
	private Button bt_ac_look_info_car_photo2;

	private LinearLayout ly_info_licensenumber_img;
	private LinearLayout ly_info_driverlicense_img;
	private LinearLayout ly_info_businesslicense_img;
	private LinearLayout ly_info_transoprtpermit_img;
	private LinearLayout ly_info_taxregistration_img;
	private LinearLayout ly_info_qualification_img;
	private LinearLayout ly_info_car_photo1;
	private LinearLayout ly_info_car_photo2;
	//手机号码dialog
	private EditText et_item_phone_number;
	private EditText et_item_phone_code;
	private Button bt_item_phone_send;
	//定时器
	private TimerTask timerTask=null;
	private Timer timer=null;
	/**
	 * Seconds left in the countdown; reset to 120 whenever the countdown ends or the dialog is
	 * closed by either button.
	 */
	private int count=120;
	//照片
	protected static final int CHOOSE_PICTURE = 0;
	protected static final int TAKE_PICTURE = 1;
	private static final int CROP_SMALL_PICTURE = 2;
	protected static Uri tempUri;
	/**
	 * Image slot chosen by the last clicked button, 1 to 11; it stays set across the picker and
	 * crop activities, and 0 or any other value makes setImageToView do nothing.
	 */
	private int code=0;
	/**
	 * Set by createImageFile to the new file's absolute path with a "file:" prefix.
	 */
	private String mCurrentPhotoPath;
	private Uri photoURI;

	/**
	 * User read from the intent; its id is sent with every upload and the profile update.
	 */
	private User mUser=null;
	/**
	 * Kept in a field so the update callback can read the phone number that was sent.
	 */
	private User user;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view in it.
		setContentView(R.layout.activity_look_info);
		
		init();
	}
	private void init(){
		super.settingActionBar("个人资料");
		
		// Created lazily because the loadImage calls in this method and every later network call
		// go through this shared instance.
		if (MyDataConfig.mUserNetWork==null) {
			MyDataConfig.mUserNetWork=new UserNetWork(this);
		}
		
		et_ac_look_info_name=(EditText) findViewById(R.id.et_ac_look_info_name);
		tv_ac_look_info_type=(TextView) findViewById(R.id.tv_ac_look_info_type);
		bt_ac_look_info_save=(Button) findViewById(R.id.bt_ac_look_info_save);
		tv_ac_look_info_show_phone=(TextView) findViewById(R.id.tv_ac_look_info_show_phone);
		ll_ac_look_info_phone=(LinearLayout) findViewById(R.id.ll_ac_look_info_phone);
		ll_ac_look_info_head=(LinearLayout) findViewById(R.id.ll_ac_look_info_head);
		iv_ac_look_info_head=(ImageView) findViewById(R.id.iv_ac_look_info_head);

		et_ac_look_info_realname=(EditText) findViewById(R.id.et_ac_look_info_realname);
		et_ac_look_info_id_card=(EditText) findViewById(R.id.et_ac_look_info_id_card);
		iv_ac_look_info_img1=(ImageView) findViewById(R.id.iv_ac_look_info_img1);
		iv_ac_look_info_img2=(ImageView) findViewById(R.id.iv_ac_look_info_img2);
		iv_ac_look_info_licensenumber_img=(ImageView) findViewById(R.id.iv_ac_look_info_licensenumber_img);
		iv_ac_look_info_driverlicense_img=(ImageView) findViewById(R.id.iv_ac_look_info_driverlicense_img);
		iv_ac_look_info_businesslicense_img=(ImageView) findViewById(R.id.iv_ac_look_info_businesslicense_img);
		iv_ac_look_info_transoprtpermit_img=(ImageView) findViewById(R.id.iv_ac_look_info_transoprtpermit_img);
		iv_ac_look_info_taxregistration_img=(ImageView) findViewById(R.id.iv_ac_look_info_taxregistration_img);
		iv_ac_look_info_qualification_img=(ImageView) findViewById(R.id.iv_ac_look_info_qualification_img);
		iv_ac_look_info_car_photo1=(ImageView) findViewById(R.id.iv_ac_look_info_car_photo1);
		iv_ac_look_info_car_photo2=(ImageView) findViewById(R.id.iv_ac_look_info_car_photo2);

		bt_ac_look_info_img1= (Button) findViewById(R.id.bt_ac_look_info_img1);
		bt_ac_look_info_img2=(Button) findViewById(R.id.bt_ac_look_info_img2);
		bt_ac_look_info_licensenumber_img=(Button) findViewById(R.id.bt_ac_look_info_licensenumber_img);
		bt_ac_look_info_driverlicense_img=(Button) findViewById(R.id.bt_ac_look_info_driverlicense_img);
		bt_ac_look_info_businesslicense_img=(Button) findViewById(R.id.bt_ac_look_info_businesslicense_img);
		bt_ac_look_info_transoprtpermit_img=(Button) findViewById(R.id.bt_ac_look_info_transoprtpermit_img);
		bt_ac_look_info_taxregistration_img=(Button) findViewById(R.id.bt_ac_look_info_taxregistration_img);
		bt_ac_look_info_qualification_img=(Button) findViewById(R.id.bt_ac_look_info_qualification_img);
		bt_ac_look_info_car_photo1=(Button) findViewById(R.id.bt_ac_look_info_car_photo1);
		bt_ac_look_info_car_photo2=(Button) findViewById(R.id.bt_ac_look_info_car_photo2);

		ly_info_licensenumber_img=(LinearLayout) findViewById(R.id.ly_info_licensenumber_img);
		ly_info_driverlicense_img=(LinearLayout) findViewById(R.id.ly_info_driverlicense_img);
		ly_info_businesslicense_img=(LinearLayout) findViewById(R.id.ly_info_businesslicense_img);
		ly_info_transoprtpermit_img=(LinearLayout) findViewById(R.id.ly_info_transoprtpermit_img);
		ly_info_taxregistration_img=(LinearLayout) findViewById(R.id.ly_info_taxregistration_img);
		ly_info_qualification_img=(LinearLayout) findViewById(R.id.ly_info_qualification_img);
		ly_info_car_photo1=(LinearLayout) findViewById(R.id.ly_info_car_photo1);
		ly_info_car_photo2=(LinearLayout) findViewById(R.id.ly_info_car_photo2);

		// The "user" extra and its member type must be present; otherwise the calls below throw
		// NullPointerException.
		mUser= (User) getIntent().getSerializableExtra("user");
		et_ac_look_info_name.setText(mUser.getUsername());
		tv_ac_look_info_show_phone.setText(mUser.getPhonenumber());
		tv_ac_look_info_type.setText(mUser.getType_member_id());
		
		// Sections are hidden by exact type string: "物流企业" and "信息中介" keep ID card, business
		// license, transport permit and tax registration; "货主" keeps only the ID card images; "车主"
		// hides business license and tax registration only; any other type leaves the layout
		// unchanged.
		if(mUser.getType_member_id().equals("物流企业")|| mUser.getType_member_id().equals("信息中介")){
			ly_info_licensenumber_img.setVisibility(View.GONE);
			ly_info_driverlicense_img.setVisibility(View.GONE);
			ly_info_qualification_img.setVisibility(View.GONE);
			ly_info_car_photo1.setVisibility(View.GONE);
			ly_info_car_photo2.setVisibility(View.GONE);
		}
		if(mUser.getType_member_id().equals("货主")){
			ly_info_licensenumber_img.setVisibility(View.GONE);
			ly_info_driverlicense_img.setVisibility(View.GONE);
			ly_info_businesslicense_img.setVisibility(View.GONE);
			ly_info_transoprtpermit_img.setVisibility(View.GONE);
			ly_info_taxregistration_img.setVisibility(View.GONE);
			ly_info_qualification_img.setVisibility(View.GONE);
			ly_info_car_photo1.setVisibility(View.GONE);
			ly_info_car_photo2.setVisibility(View.GONE);
		}
		if(mUser.getType_member_id().equals("车主")){
			ly_info_businesslicense_img.setVisibility(View.GONE);
			ly_info_taxregistration_img.setVisibility(View.GONE);
		}
		

		// Each field or image is filled only when the stored value is non-null; images load
		// asynchronously by name and replace the placeholder when a bitmap arrives.
		if (mUser.getRealname()!=null) {
			et_ac_look_info_realname.setText(mUser.getRealname());
		}
		if (mUser.getId_card()!=null) {
			et_ac_look_info_id_card.setText(mUser.getId_card());
		}
		if (mUser.getIdcard_img1()!=null) {
			loadImage(iv_ac_look_info_img1,mUser.getIdcard_img1());
		}
		if (mUser.getIdcard_img2()!=null) {
			loadImage(iv_ac_look_info_img2,mUser.getIdcard_img2());
		}
		if (mUser.getHead()!=null) {
			loadImage(iv_ac_look_info_head,mUser.getHead());
		}
		if (mUser.getLicensenumber_photo()!=null) {
			loadImage(iv_ac_look_info_licensenumber_img,mUser.getLicensenumber_photo());
		}
		if (mUser.getDriverlicense_photo()!=null) {
			loadImage(iv_ac_look_info_driverlicense_img,mUser.getDriverlicense_photo());
		}
		if (mUser.getBusinesslicense_photo()!=null) {
			loadImage(iv_ac_look_info_businesslicense_img,mUser.getBusinesslicense_photo());
		}
		if (mUser.getTransoprtpermit_photo()!=null) {
			loadImage(iv_ac_look_info_transoprtpermit_img,mUser.getTransoprtpermit_photo());
		}
		if (mUser.getTaxregistration_photo()!=null) {
			loadImage(iv_ac_look_info_taxregistration_img,mUser.getTaxregistration_photo());
		}
		if (mUser.getQualification_photo()!=null) {
			loadImage(iv_ac_look_info_qualification_img,mUser.getQualification_photo());
		}
		if (mUser.getCar_photo1()!=null) {
			loadImage(iv_ac_look_info_car_photo1,mUser.getCar_photo1());
		}
		if (mUser.getCar_photo2()!=null) {
			loadImage(iv_ac_look_info_car_photo2,mUser.getCar_photo2());
		}

		// Each image button stores its slot before opening the picker; for example the driver
		// license button stores 5, which setImageToView later maps to that image view and the key
		// "DRIVERLICENSE_PHOTO".
		bt_ac_look_info_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code=1;
				showChoosePicDialog();
			}
		});
		bt_ac_look_info_img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code=2;
				showChoosePicDialog();
			}
		});

		ll_ac_look_info_head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code=3;
				showChoosePicDialog();
			}
		});
		bt_ac_look_info_licensenumber_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code=4;
				showChoosePicDialog();
			}
		});

		bt_ac_look_info_driverlicense_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code=5;
				showChoosePicDialog();
			}
		});
		bt_ac_look_info_businesslicense_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code=6;
				showChoosePicDialog();
			}
		});
		bt_ac_look_info_transoprtpermit_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code=7;
				showChoosePicDialog();
			}
		});
		bt_ac_look_info_taxregistration_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code=8;
				showChoosePicDialog();
			}
		});
		bt_ac_look_info_qualification_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code=9;
				showChoosePicDialog();
			}
		});
		bt_ac_look_info_car_photo1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code=10;
				showChoosePicDialog();
			}
		});
		bt_ac_look_info_car_photo2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				code=11;
				showChoosePicDialog();
			}
		});

		// Opens the phone change dialog; a number confirmed there is shown in the phone text view,
		// which saveUserInfo later reads.
		ll_ac_look_info_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showMyDialog();
			}
		});
		bt_ac_look_info_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveUserInfo();
			}
		});
	}
	/*
	 * 点击获取验证码后调用的方法，倒计时期间更新发送按钮
	 * type用于判断当前操作的类型
	 */
	private void startTime(final int type) {
		// The handler binds to the looper of the thread that creates it, the main thread here
		// since startTime runs from a click, so button updates from timer ticks happen on the UI
		// thread.
		final Handler handler=new Handler(){//新建Handler实现对当前Button的修改操作
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// While count is above zero the send button stays disabled and shows the seconds
				// left; at zero the count is reset, the button is re-enabled and the timer stops.
				if(count!=0){
					if (type==1) {
						bt_item_phone_send.setEnabled(false);
						bt_item_phone_send.setText("重新发送" + count + "s");
					}
				}else{
					count=120;
					if (type==1) {
						bt_item_phone_send.setEnabled(true);
						bt_item_phone_send.setText("重新发送");
					}
					timer.cancel();
					timer=null;
					timerTask=null;
				}
			};
		};
		// Runs on the timer's own thread, decrementing count and posting a message whose what
		// value is the type.
		timerTask=new TimerTask() {
			@Override
			public void run() {
				count--;
				handler.sendEmptyMessage(type);
			}
		};
		timer=new Timer();
		// No delay and a 1000 ms period, so the first tick runs at once and shows 119; count
		// reaches 0 on the 120th tick, about 119 seconds later.
		timer.schedule(timerTask, 0, 1000);
	}
	/*
	 * 修改手机dialog
	 */
	private void showMyDialog() {
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle("修改手机号");
		// The dialog's layout is inflated fresh each time, and the phone fields are rebound to its
		// views.
		View view = LayoutInflater.from(this).inflate(R.layout.item_phone, null);
		mBuilder.setView(view);
		et_item_phone_number = (EditText) view.findViewById(R.id.et_item_phone_number);
		et_item_phone_code = (EditText) view.findViewById(R.id.et_item_phone_code);
		bt_item_phone_send=(Button) view.findViewById(R.id.bt_item_phone_send);
		// The confirm action is attached as the negative button; it first stops any countdown and
		// restores the send button whatever the input.
		mBuilder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				final String phone = et_item_phone_number.getText().toString().trim();
				String code=et_item_phone_code.getText().toString().trim();
				count=120;
				bt_item_phone_send.setEnabled(true);
				bt_item_phone_send.setText("重新发送");
				if (timer!=null) {
					timer.cancel();
					timer=null;
					timerTask=null;
				}

				// An empty phone or code closes the dialog without a server call.
				if(phone.equals("")){
					return;
				}
				if(code.equals("")){
					return;
				}

				// The server callback reports whether the number may be used; true shows it in the
				// phone text view only, and nothing is saved until the save button is pressed.
				MyDataConfig.mUserNetWork.judePhone(phone,new NetWork.OnJude() {
					@Override
					public void onJude(boolean jude) {
						if (jude) {
							tv_ac_look_info_show_phone.setText(phone);
						} else {
							Toast.makeText(LookInfoActivity.this, "该手机号被注册", Toast.LENGTH_LONG).show();
						}
					}
				});
			}
		});
		bt_item_phone_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the 120-step countdown, with type 1 so the handler updates this dialog's
				// send button.
				startTime(1);
			}
		});
		mBuilder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancelling stops the countdown and restores the send button, so the next dialog
				// starts from 120.
				count=120;
				bt_item_phone_send.setEnabled(true);
				bt_item_phone_send.setText("重新发送");
				if (timer!=null) {
					timer.cancel();
					timer=null;
					timerTask=null;
				}
			}
		});
		mBuilder.show();
	}
	/**
	 * Compiles the pattern on every call; matches() requires the whole input to match, so "12a"
	 * against "\\d+" returns false.
	 */
	public static boolean matcherStr(String inputText, String regexStr) {
		Pattern pattern = Pattern.compile(regexStr);
		Matcher matcher = pattern.matcher(inputText);
		return matcher.matches();// matcher是全匹配
	}
	/**
	 * Builds a new User with only id, username, phone, ID card and real name; images are not part
	 * of this update, since each is uploaded separately when chosen.
	 */
	private void saveUserInfo(){
		user=new User();
		String username=et_ac_look_info_name.getText().toString();
		String phone=tv_ac_look_info_show_phone.getText().toString();
		
		// The name is checked after trimming but sent untrimmed.
		if (username.trim().equals("")) {
			Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		user.setId(mUser.getId());
		user.setUsername(username);
		user.setPhonenumber(phone);
		String id_card=et_ac_look_info_id_card.getText().toString();
		// The ID card must fully match one of the two MyDataConfig patterns; an input matching
		// neither stops the save with a toast.
		if (!matcherStr(id_card,MyDataConfig.id_card15)&&!matcherStr(id_card,MyDataConfig.id_card18)) {
			Toast.makeText(this, "身份证格式不对", Toast.LENGTH_SHORT).show();
			return;
		}
		user.setId_card(id_card);
		user.setRealname(et_ac_look_info_realname.getText().toString().trim());
		

		// On success the phone is written synchronously with commit under "phone" in the "user"
		// preferences, then the user is reloaded and returned with result code 1 before the
		// activity finishes; on failure the activity stays open.
		MyDataConfig.mUserNetWork.updateUserInfo(user,new NetWork.OnJude() {
			@Override
			public void onJude(boolean jude) {
				if (jude) {
					SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("phone", user.getPhonenumber());
					editor.commit();
					
					MyDataConfig.localLogin(LookInfoActivity.this, new MyDataConfig.OnUser() {
						@Override
						public void onUser(User user) {
							Intent mInten=new Intent();
							mInten.putExtra("user",user);
							setResult(1,mInten);
							LookInfoActivity.this.finish();
							Toast.makeText(LookInfoActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
							
						}
					});
					
				}else{
					Toast.makeText(LookInfoActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	
	/**
	 * The dialog has a single item, so index 0 is the only choice; cancel just dismisses it.
	 */
	private void showChoosePicDialog() {
		android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
		builder.setTitle("设置头像");
		String[] items = { "选择本地照片" };
		builder.setNegativeButton("取消", null);
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
			//  i表示点击哪条item  ( i从0开始 )
				switch (i) {
					case 0:
					// The permission request does not wait for an answer; the picker is launched
					// in the same click either way.
					FilePermission();
					Intent openAlbumIntent;
					// Below API 19 a generic content chooser filtered to image MIME types is used;
					// from API 19 the MediaStore external image list is picked from directly. Both
					// report back under CHOOSE_PICTURE.
					if (Build.VERSION.SDK_INT < 19) {

						openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
						openAlbumIntent.setType("image/*");
					} else {
						openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					}
					startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);

					break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Creates an empty uniquely named JPEG file in the external storage root and records its path
	 * in mCurrentPhotoPath.
	 */
	private File createImageFile() throws IOException{
		// Example name: a call at 14:05:09 on a day written 20240102 gives a prefix
		// "JPEG_20240102_140509_", to which createTempFile adds a random part and ".jpg".
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = new File(  Environment.getExternalStorageDirectory().getAbsolutePath());
		Log.d("TAH",storageDir.toString());
		File image = File.createTempFile(
				imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);
		mCurrentPhotoPath = "file:" + image.getAbsolutePath();
		Log.d("IMGPATH:",mCurrentPhotoPath);
		return image;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The same fixed file is given to the crop activity as its output and read back when the
		// crop result arrives.
		File outputFile = new File("/mnt/sdcard/tupian_out.jpg");

		// Non-OK results, such as a cancelled pick or crop, are ignored and leave code unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// Crops a fixed input file through the helper in SystemProgramUtils rather than
				// the local Caiqie.
				case TAKE_PICTURE:
					File file = new File("/mnt/sdcard/tupian.jpg");
					Uri filtUri = FileProviderUtils.uriFromFile(LookInfoActivity.this, file);
					SystemProgramUtils.Caiqie(this, filtUri, outputFile);

					break;

				case CHOOSE_PICTURE:
					// A pick that returns no URI ends here without starting a crop.
					if (data == null || data.getData() == null) {
						return;
					}
					Uri filtUri1 = data.getData();

					Caiqie(this, filtUri1, outputFile);
					break;
				// The crop activity wrote the image to outputFile, so it is read from there; a
				// null decode result reaches setImageToView, which ignores it, and any exception
				// shows the upload-failed toast.
				case CROP_SMALL_PICTURE:

					try {
						Uri uri = Uri.fromFile(outputFile);
						InputStream in = getContentResolver().openInputStream(uri);
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						setImageToView(bitmap);
					} catch (Exception ex) {

						ex.printStackTrace();
						Toast.makeText(this, "图片上传失败", Toast.LENGTH_LONG).show();

					}

					break;
				default:
					break;
			}

		}


	}

	/**
	 * The stored slot picks both the image view and the upload key; all uploads use the id of the
	 * user passed in.
	 */
	public void setImageToView(Bitmap photo) {
		if (photo!=null) {
			if (code==1) {
				iv_ac_look_info_img1.setImageBitmap(photo);
				upImage(getImgString(photo), "IDCARD_PHOTO1", mUser.getId());
			}
			if (code==2) {
				iv_ac_look_info_img2.setImageBitmap(photo);
				upImage(getImgString(photo), "IDCARD_PHOTO2", mUser.getId());
			}
			if (code==3) {
				iv_ac_look_info_head.setImageBitmap(photo);
				upImage(getImgString(photo), "MY_HEADPHOTO", mUser.getId());
			}
			if (code==4) {
				iv_ac_look_info_licensenumber_img.setImageBitmap(photo);
				upImage(getImgString(photo), "LICENSENUMBER_PHOTO", mUser.getId());
			}
			if (code==5) {
				iv_ac_look_info_driverlicense_img.setImageBitmap(photo);
				upImage(getImgString(photo), "DRIVERLICENSE_PHOTO", mUser.getId());
			}
			if (code==6) {
				iv_ac_look_info_businesslicense_img.setImageBitmap(photo);
				upImage(getImgString(photo), "BUSINESSLICENSE_PHOTO", mUser.getId());
			}
			if (code==7) {
				iv_ac_look_info_transoprtpermit_img.setImageBitmap(photo);
				upImage(getImgString(photo), "TRANSPORTPERMIT_PHOTO", mUser.getId());
			}
			if (code==8) {
				iv_ac_look_info_taxregistration_img.setImageBitmap(photo);
				upImage(getImgString(photo), "TAXREGISTRATION_PHOTO", mUser.getId());
			}
			if (code==9) {
				iv_ac_look_info_qualification_img.setImageBitmap(photo);
				upImage(getImgString(photo), "QUALIFICATION_PHOTO", mUser.getId());
			}
			if (code==10) {
				iv_ac_look_info_car_photo1.setImageBitmap(photo);
				upImage(getImgString(photo), "CAR_PHOTO1", mUser.getId());
			}
			if (code==11) {
				iv_ac_look_info_car_photo2.setImageBitmap(photo);
				upImage(getImgString(photo), "CAR_PHOTO2", mUser.getId());
			}

		}
	}
	/**
	 * Only the write permission is checked, but both read and write are requested together, with
	 * request code 1.
	 */
	public void FilePermission() {
		int REQUEST_EXTERNAL_STORAGE = 1;
		String[] PERMISSIONS_STORAGE = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE };
		int permission = ActivityCompat.checkSelfPermission(this,  Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
		}
	}
	/**
	 * 裁剪图片方法实现
	 */
	public static void Caiqie(final Activity activity, Uri uri, File outputFile) {
		// Crop request with a 7:9 aspect ratio and a 700x900 output written to outputFile as JPEG.
		Intent intent = new Intent("com.android.camera.action.CROP");
		FileProviderUtils.setIntentDataAndType(activity, intent, "image/*", uri, true);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 7);
		intent.putExtra("aspectY", 9);
		intent.putExtra("outputX", 700);
		intent.putExtra("outputY", 900);
		Uri outputUri = Uri.fromFile(outputFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri );
		// With return-data false the result intent carries no bitmap, which is why
		// onActivityResult reads the output file instead.
		intent.putExtra("return-data", false);

		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// The result goes to the given activity under CROP_SMALL_PICTURE, where the cropped file
		// is decoded and passed to setImageToView.
		activity.startActivityForResult(intent, CROP_SMALL_PICTURE);
	}
	/**
	 * 图片转成string
	 */
	public String getImgString(Bitmap photo) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		photo.compress(Bitmap.CompressFormat.PNG, 100, baos);
		try {
			// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns all
			// compressed bytes.
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] buffer = baos.toByteArray();
		System.out.println("图片的大小：" + buffer.length);
		// NO_WRAP produces a single line of Base64 with no line breaks.
		String data = Base64.encodeToString(buffer, 0, buffer.length, Base64.NO_WRAP);
		return data;
	}
	/**
	 * 上传图片
	 */
	public void upImage(String data, String type, String id) {

		// The type key tells the server which image field to replace; the result is only reported
		// with a toast, and the image view has already been updated either way.
		MyDataConfig.mUserNetWork.upImage(data, type, id, new NetWork.OnJude() {
			@Override
			public void onJude(boolean jude) {
				if (jude) {
					Toast.makeText(LookInfoActivity.this, "图片上传成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(LookInfoActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	/**
	 * 加载网络图片方法实现
	 */
	public void loadImage(final ImageView imageView, String name) {
		// A null bitmap leaves the view's current image unchanged.
		MyDataConfig.mUserNetWork.loadImage(name, new UserNetWork.OnLoadImage() {
			@Override
			public void onLoadImage(Bitmap bitmap) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}

			}
		});

	}
}
