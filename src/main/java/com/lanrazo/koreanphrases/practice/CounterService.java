/*
 * Android service that can be bound or started and holds a five-hour countdown timer ticking once
 * a second, which turns the remaining time into an "HH:MM:SS" string inside a message bundle. Its
 * lifecycle callbacks only log and defer to Service, and binding returns an empty LocalBinder.
 */
package com.lanrazo.koreanphrases.practice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

public class CounterService extends Service {


    /**
     * 1000*60*60*5 is 18,000,000 ms, with one tick every 1000 ms.
     */
    public CountDownTimer timer=new CountDownTimer(1000*60*60*5, 1000)
    {

        @Override
        public void onTick(long millisUntilFinished)
        {
            long hour= TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
            // Each field removes the larger units, e.g. 3,723,000 ms gives 1 hour, 62 − 60 = 2
            // minutes and 3723 − 3720 = 3 seconds, formatted as "01:02:03".
            long remainMin=TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)-TimeUnit.HOURS.toMinutes(hour);
            long remainSec=TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)-TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
            String timeLeft= String.format("%02d:%02d:%02d",hour,remainMin,remainSec);

            // obtain reuses a pooled Message instead of allocating a new one.
            Message message = Message.obtain();   //创建消息实体
            Bundle bundle = new Bundle();        //创建封装消息的载体
            bundle.putString("time",timeLeft);        //放入基本类型数据
            message.setData(bundle);          //将数据封装到消息实体
        }

        @Override
        public void onFinish() {

        }
    };
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i("CounterService", "onBind Start!");
        // Each bind gets a new LocalBinder, which has no members.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        Log.i("CounterService", "onCreate Start!");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("CounterService", "onStartCommand() executed");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i("CounterService", "onDestroy Start!");
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
    }
}
