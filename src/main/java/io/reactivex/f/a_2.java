/*
 * Exposes several shared objects of type i as static fields: four are built by handing a Callable
 * holder to a method of io.reactivex.e.a_2, and d_3 is taken straight from l.c(). Each Callable's
 * call() delegates to its a(), which reads the static field of a nested holder class. That holder
 * is therefore initialized, and its instance constructed, only when the field is first read. JVM
 * class initialization runs once, so that construction happens once even if several threads read
 * the field at the same time. The static a() returns field c after passing it through
 * io.reactivex.e.a_2.a.
 */
package io.reactivex.f;

import io.reactivex.c.g.k;
import io.reactivex.c.g.l;
import io.reactivex.i;

import java.util.concurrent.Callable;

public final class a_2
{
    static final i a =
            io.reactivex.e.a_2.d(new h());

    static final i b =
            io.reactivex.e.a_2.a(new b_2());

    static final i c =
            io.reactivex.e.a_2.b(new c());

    static final i d_3 =
            l.c();

    static final i e_3 =
            io.reactivex.e.a_2.c(new f());

    // Each scheduler instance is created lazily through its holder class.
    static final class h implements Callable {

        @Override
        public Object call() throws Exception {
            return a();
        }

        public i a() throws Exception {
            return g.a;
        }
    }

    static final class c implements Callable {
        @Override
        public Object call() throws Exception {
            return a();
        }

        public i a() throws Exception {
            return d.a;
        }
    }

    static final class d {
        static final i a = new io.reactivex.c.g.c();
    }

    static final class b_2 implements Callable {
        @Override
        public Object call() throws Exception {
            return a();
        }

        public i a() throws Exception {
            return a_3.a;
        }
    }

    static final class a_3 {
        static final i a = new io.reactivex.c.g.b_2();
    }

    static final class f implements Callable {

        @Override
        public Object call() throws Exception {
            return a();
        }

        public i a() throws Exception {
            return e.a;
        }
    }

    static final class e {
        static final i a = new io.reactivex.c.g.d();
    }

    static final class g {
        static final i a = new k();
    }

    public static i a() {
        return io.reactivex.e.a_2.a(c);
    }
}
