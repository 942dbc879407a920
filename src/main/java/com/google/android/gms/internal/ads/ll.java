/*
 * A binder interface, since it extends IInterface. Most methods take an ObjectWrapper, an
 * AdRequestParcel, an ad unit id string and an ol listener. Some also take an AdSizeParcel, an
 * extra string, a wg and a list, an Io handler, or a uj.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import client.AdRequestParcel;
import client.AdSizeParcel;
import client.VideoController;
import wrapper.ObjectWrapper;

import java.util.List;

public interface ll extends IInterface {

    /**
     * This and 13 other members (N, c, e, e0, f, h, i, j, j4, k, l, m, p0) declare no
     * RemoteException. The other members all declare it.
     */
    ul E();

    /**
     * Same parameters as t3: the only methods taking both an AdSizeParcel and an extra string.
     */
    void E4(ObjectWrapper wrapper, AdSizeParcel adSize, AdRequestParcel request, String adUnitId, String extra, ol listener) throws RemoteException;

    void F() throws RemoteException;

    void G2(AdRequestParcel request, String adUnitId, String extra) throws RemoteException;

    void I() throws RemoteException;

    void L4(ObjectWrapper wrapper) throws RemoteException;

    void M2(ObjectWrapper wrapper, AdRequestParcel request, String adUnitId, ol listener) throws RemoteException;

    tl N();

    void P3(ObjectWrapper wrapper, AdRequestParcel request, String adUnitId, String extra, ol listener) throws RemoteException;

    void R3(ObjectWrapper wrapper) throws RemoteException;

    boolean T() throws RemoteException;

    void a3(AdRequestParcel request, String adUnitId) throws RemoteException;

    Bundle c();

    void d0() throws RemoteException;

    /**
     * Takes an AdSizeParcel like E4 and t3, but without the extra string.
     */
    void d4(ObjectWrapper wrapper, AdSizeParcel adSize, AdRequestParcel request, String adUnitId, ol listener) throws RemoteException;

    Bundle e();

    boolean e0();

    void e1(ObjectWrapper wrapper) throws RemoteException;

    ah f();

    Bundle h();

    void h0() throws RemoteException;

    VideoController i();

    /**
     * The only method taking a wg together with a list.
     */
    void i3(ObjectWrapper wrapper, AdRequestParcel request, String adUnitId, String extra, ol listener, wg nativeOptions, List items) throws RemoteException;

    xl j();

    void j4(ObjectWrapper wrapper);

    void j5(ObjectWrapper wrapper, AdRequestParcel request, String adUnitId, ol listener) throws RemoteException;

    rl k();

    /**
     * Unlike the listener methods, this takes an Io handler, with the extra string last.
     */
    void k4(ObjectWrapper wrapper, AdRequestParcel request, String adUnitId, Io handler, String extra) throws RemoteException;

    um l();

    void l3(ObjectWrapper wrapper, AdRequestParcel request, String adUnitId, ol listener) throws RemoteException;

    um m();

    ObjectWrapper n() throws RemoteException;

    /**
     * Takes a uj and a list, but no AdRequestParcel.
     */
    void n5(ObjectWrapper wrapper, uj configuration, List items) throws RemoteException;

    void o() throws RemoteException;

    void p0(boolean enabled);

    void t3(ObjectWrapper wrapper, AdSizeParcel adSize, AdRequestParcel request, String adUnitId, String extra, ol listener) throws RemoteException;

    /**
     * Takes an Io handler and a list, with no AdRequestParcel.
     */
    void w4(ObjectWrapper wrapper, Io handler, List items) throws RemoteException;

    void x2(ObjectWrapper wrapper, AdRequestParcel request, String adUnitId, ol listener) throws RemoteException;
}
