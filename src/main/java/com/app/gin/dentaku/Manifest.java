/*
 * Holds this package's custom permission name as a string constant.
 */
package com.app.gin.dentaku;

public final class Manifest {
    public  static  final class permission {


        public static final String C2D_MESSAGE = "com.app.gin.dentaku.permission.C2D_MESSAGE";
    }
}
