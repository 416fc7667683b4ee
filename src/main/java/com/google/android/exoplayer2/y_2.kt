package com.google.android.exoplayer2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.JsonReader

import com.google.firebase.FirebaseCommonRegistrar

import linc.com.amplituda.callback.AmplitudaErrorListener
import linc.com.amplituda.exceptions.AmplitudaException

import org.json.JSONObject

// Several small callbacks merged into one class; [a] selects the behaviour where it matters.
class y_2(type: Int): fd.o_2.a_2<Any?>, m.a_2, cb.l_2.a_2<Any?, Any?>, f_2.a_2<f_2>, kb.h_2.b_2, xb.r_2.f_2<Any?>,
        ti.f_2.a_2, kh.a_2.a_3<Any?>, cw.b_2<Any?>, u5.p_2.b_2<Any?>, AmplitudaErrorListener {
    val a: Int
    init {
        this.a = type
    }

    override fun apply(o: Any?): Any? {
        val database = o as SQLiteDatabase
        return cb.l_2.k(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf<String>()), gb.d_2(4))
    }

    override fun d(o: Any?): Int {
        val codecInfo = o as xb.n_2
        return if (codecInfo.a.startsWith("OMX.google")) 1 else 0
    }

    override fun e(context: Context): String {
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
    }

    override fun f(bundle: Bundle): f_2 {
        when(a) {
            2 -> {
                val builder = k0.a_2()
                if (bundle != null) {
                    bundle.classLoader = fd.b_2::class.java.classLoader
                }
                val defaults = k0.d0
                builder.a = bundle.getString(k0.d(0)) ?: defaults.a
                builder.b = bundle.getString(k0.d(1)) ?: defaults.b
                builder.c = bundle.getString(k0.d(2)) ?: defaults.c
                builder.d = bundle.getInt(k0.d(3), defaults.h)
                builder.e = bundle.getInt(k0.d(4), defaults.m)
                builder.f = bundle.getInt(k0.d(5), defaults.o)
                builder.g = bundle.getInt(k0.d(6), defaults.s)
                builder.h = bundle.getString(k0.d(7)) ?: defaults.F
                builder.i = bundle.getParcelable<yb.a_2>(k0.d(8)) ?: defaults.G
                builder.j = bundle.getString(k0.d(9)) ?: defaults.H
                builder.k = bundle.getString(k0.d(10)) ?: defaults.I
                builder.l = bundle.getInt(k0.d(11), defaults.J)
                // Byte arrays are stored under consecutive keys until the first missing one.
                val byteArrays = ArrayList<ByteArray>()
                var index = 0
                while (true) {
                    val byteArray = bundle.getByteArray(k0.e(index)) ?: break
                    byteArrays.add(byteArray)
                    index++
                }
                builder.m = byteArrays
                builder.n = bundle.getParcelable<kb.d_2>(k0.d(13))
                builder.o = bundle.getLong(k0.d(14), defaults.M)
                builder.p = bundle.getInt(k0.d(15), defaults.N)
                builder.q = bundle.getInt(k0.d(16), defaults.O)
                builder.r = bundle.getFloat(k0.d(17), defaults.P)
                builder.s = bundle.getInt(k0.d(18), defaults.Q)
                builder.t = bundle.getFloat(k0.d(19), com.jalrivan.app.R)
                builder.u = bundle.getByteArray(k0.d(20))
                builder.v = bundle.getInt(k0.d(21), defaults.T)
                val nestedBundle = bundle.getBundle(k0.d(22))
                if (nestedBundle != null) {
                    builder.w = gd.b_2.o.f(nestedBundle) as gd.b_2
                }
                builder.x = bundle.getInt(k0.d(23), defaults.V)
                builder.y = bundle.getInt(k0.d(24), defaults.W)
                builder.z = bundle.getInt(k0.d(25), defaults.X)
                builder.A = bundle.getInt(k0.d(26), defaults.Y)
                builder.B = bundle.getInt(k0.d(27), defaults.Z)
                builder.C = bundle.getInt(k0.d(28), defaults.a0)
                builder.D = bundle.getInt(k0.d(29), defaults.b0)
                return k0(builder)
            }
            3 -> {
                val builder = p0_2.h_2.a_2()
                builder.a = bundle.getParcelable<Uri>(p0_2.h_2.a(0))
                builder.b = bundle.getString(p0_2.h_2.a(1))
                builder.c = bundle.getBundle(p0_2.h_2.a(2))
                return p0_2.h_2(builder)
            }
            5 -> {
                val creator = ic.o0_2.o
                val groupBundle = bundle.getBundle(p1_2.a_2.a(0))!!
                val group = creator.f(groupBundle) as ic.o0_2
                val ints = sg.f_2.a(bundle.getIntArray(p1_2.a_2.a(1)), IntArray(group.a))
                val flags = sg.f_2.a(bundle.getBooleanArray(p1_2.a_2.a(3)), BooleanArray(group.a))
                val flag = bundle.getBoolean(p1_2.a_2.a(4), false)
                return p1_2.a_2(group, flag, ints, flags)
            }
            else -> {
                val first = bundle.getInt(gd.q_2.a(0), 0)
                val second = bundle.getInt(gd.q_2.a(1), 0)
                val third = bundle.getInt(gd.q_2.a(2), 0)
                val factor = bundle.getFloat(gd.q_2.a(3), 1.0f)
                return gd.q_2(factor, first, second, third)
            }
        }

    }

    override fun h(o: Any?) {
        (o as JSONObject?).toString()
    }

    override fun invoke(o: Any?) {
        (o as c1_2.c_2).G1(a)
    }

    override fun onError(exception: AmplitudaException) {
        exception.printStackTrace()
    }

    override fun a_6(o: Any?) {
        o as Throwable?
    }

    override fun c(reader: JsonReader): Any? {
        return kh.a_2.b(reader)
    }

    override fun release() {
    }
}
