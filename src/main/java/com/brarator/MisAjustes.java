/*
 * Reads and writes app settings as static helpers over one private SharedPreferences file named
 * "preferencias". Each setter writes one key and applies it; each getter reads the same key and
 * returns a fixed default when the key is unset. Setters and getters are paired only through
 * matching key strings, so a key must stay the same in both.
 */
package com.brarator;

import android.content.Context;
import android.content.SharedPreferences;

public class MisAjustes {

    public static void setVecesDolar(Context context, String vecesDolar){
        // Every method opens the same file by name, so renaming it in one place splits that
        // setting from its getter.
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("vecesDolar", vecesDolar);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor.apply();
    }

    /**
     * Takes the value first and the Context second, the reverse of setVecesDolar.
     */
    public static void setRegion(String region, Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("region", region);
        editor.apply();
    }

    public static void setEspacio(boolean ver, Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("espacio", ver);
        editor.apply();
    }

    public static void setAlInicio(boolean ver, Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("alInicio", ver);
        editor.apply();
    }

    public static void setSimboloPersonalizado(String simboloPersonalizado, Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored under "simboloPer", not the method name; simboloPersonalizado reads this key.
        editor.putString("simboloPer", simboloPersonalizado);
        editor.apply();
    }

    public static void setMostrarNombre(Context context, boolean mostrarNombre){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored under "showName"; mostrarNombre reads it and defaults to true.
        editor.putBoolean("showName", mostrarNombre);
        editor.apply();
    }

    public static void setCP(Context context, int cantidadCP){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("cp", cantidadCP);
        editor.apply();
    }

    public static void setCantidadCPsPaqueteComun(Context context, int cantidadCP){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("paqueteComunCP", cantidadCP);
        editor.apply();
    }

    public static void setCostoPaqueteComun(Context context, String costoPaqueteComun){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("paqueteComunCosto", costoPaqueteComun);
        editor.apply();
    }

    public static void setCostosCPLatinoamerica(Context context, String costosCP){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("costosCPLatinoamerica", costosCP);
        editor.apply();
    }

    public static void setPlus(Context context, boolean plus){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("plus", plus);
        editor.apply();
    }


    public static String vecesDolar(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        // Returned as text, not a number; callers get "1" when nothing has been saved.
        return sharedPreferences.getString("vecesDolar", "1");
    }

    // Si no encuentra la region guardada queda vacio ("")
    public static String region(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        return sharedPreferences.getString("region", "");
    }

    public static boolean espacio(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        // Defaults to false, while alInicio below defaults to true.
        return sharedPreferences.getBoolean("espacio", false);
    }

    public static boolean alInicio(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("alInicio", true);
    }

    public static String simboloPersonalizado(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        return sharedPreferences.getString("simboloPer", "");
    }

    public static boolean mostrarNombre(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("showName", true);
    }

    public static int moneda(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        // No method in this class writes "moneda", so this returns 0 until that key holds a value.
        return sharedPreferences.getInt("moneda", 0);
    }

    public static int cp(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        // The default is 200 * 100, which is 20000 when "cp" has never been set.
        return sharedPreferences.getInt("cp", 200 * 100);
    }

    public static int cantidadCPsPaqueteComun(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        // The default is 50 * 100, which is 5000.
        return sharedPreferences.getInt("paqueteComunCP", 50 * 100);
    }

    public static String costoPaqueteComun(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        return sharedPreferences.getString("paqueteComunCosto", "900");
    }

    public static String costosCPLatinoamerica(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        // The default is one string of ten values separated by " - "; it is returned as text, not
        // split here.
        return sharedPreferences.getString("costosCPLatinoamerica", "20 - 55 - 80 - 210 - 350 - 560 - 900 - 1400 - 1900 - 3200");
    }

    public static boolean plus(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencias", Context.MODE_PRIVATE);
        // Defaults to false until setPlus stores a value.
        return sharedPreferences.getBoolean("plus", false);
    }


}
