/*
 * Binds the main layout's RelativeLayout root and its twenty-one child views, sixteen buttons and
 * five text fields, to final typed fields. The inflate methods build the view tree from
 * R.layout.main and hand it to bind. bind looks up every child by id and then either builds the
 * binding or throws, naming the first view it could not find. Callers then reach the children
 * through the public fields and the root through getRoot.
 */
package com.sj3975.rxcs.vivo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sj3975.rxcs.vivo.R;

/**
 * Instances can't change after construction and come only from bind, because the constructor is
 * private.
 */
public final class MainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field holds the child found by its matching id in bind; for example, btAdInit comes from
   * R.id.bt_ad_init and secondLogin from R.id.secondLogin.
   */
  @NonNull
  public final Button btAdInit;

  @NonNull
  public final Button btAdShow;

  @NonNull
  public final Button btCreaterole;

  @NonNull
  public final Button btHideAgefit;

  @NonNull
  public final Button btInit;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final Button btLogout;

  @NonNull
  public final Button btOpenbbs;

  @NonNull
  public final Button btPay;

  @NonNull
  public final Button btRolelevelup;

  @NonNull
  public final Button btRolelogin;

  @NonNull
  public final Button pay1;

  @NonNull
  public final Button pay10000;

  @NonNull
  public final Button pay168;

  @NonNull
  public final Button pay28;

  @NonNull
  public final EditText roleid;

  @NonNull
  public final EditText rolelevel;

  @NonNull
  public final EditText rolename;

  @NonNull
  public final Button secondLogin;

  @NonNull
  public final EditText serverid;

  @NonNull
  public final EditText servername;

  private MainBinding(@NonNull RelativeLayout rootView, @NonNull Button btAdInit,
      @NonNull Button btAdShow, @NonNull Button btCreaterole, @NonNull Button btHideAgefit,
      @NonNull Button btInit, @NonNull Button btLogin, @NonNull Button btLogout,
      @NonNull Button btOpenbbs, @NonNull Button btPay, @NonNull Button btRolelevelup,
      @NonNull Button btRolelogin, @NonNull Button pay1, @NonNull Button pay10000,
      @NonNull Button pay168, @NonNull Button pay28, @NonNull EditText roleid,
      @NonNull EditText rolelevel, @NonNull EditText rolename, @NonNull Button secondLogin,
      @NonNull EditText serverid, @NonNull EditText servername) {
    this.rootView = rootView;
    this.btAdInit = btAdInit;
    this.btAdShow = btAdShow;
    this.btCreaterole = btCreaterole;
    this.btHideAgefit = btHideAgefit;
    this.btInit = btInit;
    this.btLogin = btLogin;
    this.btLogout = btLogout;
    this.btOpenbbs = btOpenbbs;
    this.btPay = btPay;
    this.btRolelevelup = btRolelevelup;
    this.btRolelogin = btRolelogin;
    this.pay1 = pay1;
    this.pay10000 = pay10000;
    this.pay168 = pay168;
    this.pay28 = pay28;
    this.roleid = roleid;
    this.rolelevel = rolelevel;
    this.rolename = rolename;
    this.secondLogin = secondLogin;
    this.serverid = serverid;
    this.servername = servername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The result is not attached to any parent, so the caller must place getRoot() itself, for
   * example with setContentView.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters during inflation, since false is always passed there.
   * When attachToParent is true, parent is dereferenced to add the root, so it must be non-null in
   * that case.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's RelativeLayout root, because the cast when building the binding
   * throws ClassCastException for any other view type. Lookups run in a fixed order and stop at
   * the first one that returns null.
   */
  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Name of the field whose view is looked up last, reported if it is missing
    String missingId;
    // A break jumps past the return to the throw. missingId then holds the name set just before
    // the failed lookup. If bt_login is absent, the message ends with "btLogin", which is the
    // field name, not the resource name.
    missingId: {
      missingId = "btAdInit";
      Button btAdInit = rootView.findViewById(R.id.bt_ad_init);
      if (btAdInit == null) {
        break missingId;
      }

      missingId = "btAdShow";
      Button btAdShow = rootView.findViewById(R.id.bt_ad_show);
      if (btAdShow == null) {
        break missingId;
      }

      missingId = "btCreaterole";
      Button btCreaterole = rootView.findViewById(R.id.bt_createrole);
      if (btCreaterole == null) {
        break missingId;
      }

      missingId = "btHideAgefit";
      Button btHideAgefit = rootView.findViewById(R.id.bt_hide_agefit);
      if (btHideAgefit == null) {
        break missingId;
      }

      missingId = "btInit";
      Button btInit = rootView.findViewById(R.id.bt_init);
      if (btInit == null) {
        break missingId;
      }

      missingId = "btLogin";
      Button btLogin = rootView.findViewById(R.id.bt_login);
      if (btLogin == null) {
        break missingId;
      }

      missingId = "btLogout";
      Button btLogout = rootView.findViewById(R.id.bt_logout);
      if (btLogout == null) {
        break missingId;
      }

      missingId = "btOpenbbs";
      Button btOpenbbs = rootView.findViewById(R.id.bt_openbbs);
      if (btOpenbbs == null) {
        break missingId;
      }

      missingId = "btPay";
      Button btPay = rootView.findViewById(R.id.bt_pay);
      if (btPay == null) {
        break missingId;
      }

      missingId = "btRolelevelup";
      Button btRolelevelup = rootView.findViewById(R.id.bt_rolelevelup);
      if (btRolelevelup == null) {
        break missingId;
      }

      missingId = "btRolelogin";
      Button btRolelogin = rootView.findViewById(R.id.bt_rolelogin);
      if (btRolelogin == null) {
        break missingId;
      }

      missingId = "pay1";
      Button pay1 = rootView.findViewById(R.id.pay1);
      if (pay1 == null) {
        break missingId;
      }

      missingId = "pay10000";
      Button pay10000 = rootView.findViewById(R.id.pay10000);
      if (pay10000 == null) {
        break missingId;
      }

      missingId = "pay168";
      Button pay168 = rootView.findViewById(R.id.pay168);
      if (pay168 == null) {
        break missingId;
      }

      missingId = "pay28";
      Button pay28 = rootView.findViewById(R.id.pay28);
      if (pay28 == null) {
        break missingId;
      }

      missingId = "roleid";
      EditText roleid = rootView.findViewById(R.id.roleid);
      if (roleid == null) {
        break missingId;
      }

      missingId = "rolelevel";
      EditText rolelevel = rootView.findViewById(R.id.rolelevel);
      if (rolelevel == null) {
        break missingId;
      }

      missingId = "rolename";
      EditText rolename = rootView.findViewById(R.id.rolename);
      if (rolename == null) {
        break missingId;
      }

      missingId = "secondLogin";
      Button secondLogin = rootView.findViewById(R.id.secondLogin);
      if (secondLogin == null) {
        break missingId;
      }

      missingId = "serverid";
      EditText serverid = rootView.findViewById(R.id.serverid);
      if (serverid == null) {
        break missingId;
      }

      missingId = "servername";
      EditText servername = rootView.findViewById(R.id.servername);
      if (servername == null) {
        break missingId;
      }

      // This line is reached only when all twenty-one lookups found a view.
      return new MainBinding((RelativeLayout) rootView, btAdInit, btAdShow, btCreaterole,
          btHideAgefit, btInit, btLogin, btLogout, btOpenbbs, btPay, btRolelevelup, btRolelogin,
          pay1, pay10000, pay168, pay28, roleid, rolelevel, rolename, secondLogin, serverid,
          servername);
    }
    // This line is reached only through a break out of the labeled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
