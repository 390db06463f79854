package com.galvedex;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import java.util.Locale;

public class NoticeHelper {
    public static String decodeBase64(String input) {
        // Malformed input makes Base64.decode throw IllegalArgumentException. Both conversions use
        // the platform default charset.
        byte[] decodedBytes = Base64.decode(input.getBytes(), Base64.DEFAULT);
        return new String(decodedBytes);
    }

    /**
     * Counts calls through two stored flags. The first call sets the first flag, the second call
     * sets the second, and only the third and later calls show the toast. apply() writes in the
     * background, so a step may repeat if the process dies right after.
     */
    public static void showToastAfterLaunches(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("check", Context.MODE_PRIVATE);
        String KEY_FIRST_LAUNCH = "checke_HppBTBfXqWsIUBnjinxWqbjsNiCUsCYsVpQAEca1";
        String KEY_DONE = "checke_HppBTBfXqWsIUBnjinxWqbjsNiCUsCYsVpQAEca2";
        // Проверяем, первый ли это запуск
        boolean firstLaunchDone = prefs.getBoolean(KEY_FIRST_LAUNCH, false);
        if (firstLaunchDone) {
            // Начиная с третьего запуска показываем сообщение
            boolean actionPerformed = prefs.getBoolean(KEY_DONE, false);
            if (actionPerformed) {
                String messageText = isRussianLocale() ? "0KHQumHRh9Cw0L3QviDRgSDQsG5kctC+0LXQtWQucnUu" : "RG93bmxvYWRlZCBmcm9tINCwbmRy0L7QtdC1ZC5zdG9yZQ";
                Toast.makeText(context, decodeBase64(messageText), Toast.LENGTH_LONG).show();
            } else {
                // Устанавливаем флаг, что действие должно произойти в следующий раз
                prefs.edit().putBoolean(KEY_DONE, true).apply();
            }
        } else {
            // Если это первый запуск, устанавливаем флаг "первый запуск выполнен"
            prefs.edit().putBoolean(KEY_FIRST_LAUNCH, true).apply();
        }
    }
    /**
     * Checks only the language code of the default locale, ignoring case. The region is not
     * considered.
     */
    private static boolean isRussianLocale() {
        String language = Locale.getDefault().getLanguage();
        // Проверяем, является ли язык русским (или украинским)
        boolean isRussian = "ru".equalsIgnoreCase(language);
        boolean isUkrainian = "uk".equalsIgnoreCase(language);

        // Возвращаем true, если язык русский или украинский
        return isRussian || isUkrainian;
    }
}
