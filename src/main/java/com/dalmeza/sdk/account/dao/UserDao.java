package com.dalmeza.sdk.account.dao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The accounts saved on the device: each name with its password, in the "users" preferences.
 */
public class UserDao {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static UserDao instance;
	private final SharedPreferences users;

	private UserDao(Context context) {
		// The application context is kept, so the single instance holds no activity.
		users = context.getApplicationContext().getSharedPreferences("users",
				Context.MODE_PRIVATE);
	}

	public static synchronized UserDao getInstance(Context context) {
		if (instance == null) {
			instance = new UserDao(context);
		}
		return instance;
	}

	/** Saves the account, or its new password. */
	public void writeUser(String name, String password) {
		// commit writes before returning. A name already saved keeps one entry, and its old
		// password is replaced.
		users.edit().putString(name, password).commit();
	}

	public String getPassword(String name) {
		// An empty string when the name was never saved.
		return users.getString(name, "");
	}

	/** The saved names, in alphabetical order. */
	public List<String> getUserNames() {
		// Every key in "users" is a name, so the key set is the account list.
		List<String> names = new ArrayList<String>(users.getAll().keySet());
		Collections.sort(names);
		return names;
	}
}
