/*
 * Runs a multiple-choice capitals quiz in one activity. onCreate loads country, capital and flag
 * rows from a raw CSV resource into myStringArray and shuffles the row numbers into questionOrder.
 * It then picks four distinct wrong capitals for the current row and shows the flag, the country
 * and five shuffled options as check-box labels. The shared check-box listener keeps only the
 * newest pick checked. The button's click handler scores the checked label against city_answer,
 * then redraws the next round from the same fields. round, gRound, group, score and fail live only
 * in fields, and game over or a win starts this activity again.
 */
package com.id.ds.memorygamescities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.opencsv.CSVReader;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

public class MyActivity extends Activity {

    ImageView imageView1;

    TextView textView01, textView02,textView_02, textView03,textView04,textView1,textView2,textView3,textView4,textView5;

    CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5;

    Button button1;

    Intent activityBanner;

    /**
     * round is the 1-based index into questionOrder for the current question. gRound counts 1..5
     * within a level and group is the level number, so round 7 shows as level 2, round 2.
     */
    int round = 1;
    int gRound = 1;
    int group = 1;
    /**
     * rowCount sets the size of myStringArray. Through questionCount it also sets the number of
     * questions and the range of row numbers drawn for distractors.
     */
    int rowCount = 188;
    int columnCount = 3;
    /**
     * score counts correct submissions and fail counts wrong ones; the fifth fail ends the game.
     */
    int score = 0;
    int fail = 0;
    /**
     * One row per CSV line: [0] country, [1] capital, [2] drawable name of the flag. Holds at most
     * rowCount (188) rows.
     */
    String[][] myStringArray = new String[rowCount][columnCount];
    /**
     * pointer and orderIndex are used only while filling questionOrder; orderIndex starts at 1 so
     * that index 0 is never written.
     */
    int pointer=0;
    int orderIndex = 1;
    /**
     * Next free slot in wrongCityRows during the first draw in onCreate; the click handler keeps
     * its own local counter instead.
     */
    int wrongCityIndex = 0;
    int questionCount = rowCount;
    /**
     * After onCreate indices 1..questionCount hold the values 1..questionCount in random order, so
     * index round gives that round's row; index 0 is unused. The values are 1-based, so every
     * lookup subtracts 1 to get a row of myStringArray.
     */
    int[] questionOrder = new int[questionCount + 1];

    /**
     * wrongCityRows holds the 0-based rows of the current round's four wrong capitals;
     * pointerCities is the row drawn last.
     */
    int pointerCities =0;
    int wrongCityCount = 4;
    int[] wrongCityRows = new int[wrongCityCount];


    /**
     * The current round's correct capital, compared by the click handler with the checked box's
     * text.
     */
    String city_answer;

    private static final String TAG = "Activity State: ";


    /**
     * Created and loaded in onCreate, shown at the end of a level if it has loaded, and reloaded
     * after every submission.
     */
    private InterstitialAd interstitial;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);

        Log.v(TAG, "OnCreate()");

        /** Interstitial Ads **/
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        /** Banner Bottom Ads **/
        AdView mAdView = findViewById(R.id.adView);
        // One AdRequest serves both the banner and the first interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //Begin request for interstitial ad.
        interstitial.loadAd(adRequest);

        {
            // counter is the 1-based number of lines read, so line n fills row n-1, and only the
            // first three columns of each line are kept. On an IOException the trace is printed
            // and unread rows stay null.
            String next[] = {};
            int counter = 0;
            try {
                CSVReader reader = new CSVReader(new InputStreamReader(getResources().openRawResource(R.raw.book1)));


                while ((next = reader.readNext()) != null) {
                    counter++;

                    myStringArray[counter - 1][0] = next[0];
                    myStringArray[counter - 1][1] = next[1];
                    myStringArray[counter - 1][2] = next[2];

                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


        }

        // Draws without replacement from 1..questionCount, so each row is asked at most once per
        // game. Example with questionCount = 3: the list [1,2,3] might yield 2, 3, 1.
        ArrayList<Integer> listNumber = new ArrayList<Integer>(questionCount);
        for (int i = 1; i <= questionCount; i++) {
            listNumber.add(i);
        }
        Random rand = new Random();
            while (listNumber.size()>0) {
            int index = rand.nextInt(listNumber.size());
            pointer = (listNumber.remove(index));
            questionOrder[orderIndex] = pointer;
            orderIndex++;
        }



        imageView1 = findViewById(R.id.imageView1);



        textView01 = findViewById(R.id.textView1);
        textView02 = findViewById(R.id.textView2);
        textView_02 = findViewById(R.id.textView_02);
        textView03 = findViewById(R.id.textView3);
        textView04 = findViewById(R.id.textView4);
        // textView1..textView5 are looked up by the check-box ids, so they are the same views as
        // checkBox1..checkBox5 (CheckBox extends TextView). Setting their text sets the labels
        // that onClick later reads with getText.
        checkBox1 = findViewById(R.id.checkBox1);
        textView1 = findViewById(R.id.checkBox1);
        checkBox1.setOnCheckedChangeListener(listener);
        checkBox2 = findViewById(R.id.checkBox2);
        textView2 = findViewById(R.id.checkBox2);
        checkBox2.setOnCheckedChangeListener(listener);
        checkBox3 = findViewById(R.id.checkBox3);
        textView3 = findViewById(R.id.checkBox3);
        checkBox3.setOnCheckedChangeListener(listener);
        checkBox4 = findViewById(R.id.checkBox4);
        textView4 = findViewById(R.id.checkBox4);
        checkBox4.setOnCheckedChangeListener(listener);
        checkBox5 = findViewById(R.id.checkBox5);
        textView5= findViewById(R.id.checkBox5);
        checkBox5.setOnCheckedChangeListener(listener);

        // Row numbers are removed from the list as they are drawn, so the four wrong rows are
        // distinct. A draw that hits the answer row is dropped and k is decremented so that four
        // are still collected. Example: questionOrder[1] = 7 gives answerRow 6; drawing 7 gives
        // pointerCities 6, which is skipped, and since 7 is gone, at most five draws happen.
        ArrayList<Integer> listNumberCities = new ArrayList<Integer>(questionCount);
        for (int j = 1; j <= questionCount; j++) {
            listNumberCities.add(j);
        }
        Random randCities = new Random();
        for(int k=1; k<5; k++) {
            int index = randCities.nextInt(listNumberCities.size());
            pointerCities = (listNumberCities.remove(index)-1);
            int answerRow = (questionOrder[round]-1);
            if (answerRow == pointerCities) {
                k--;
            }
            else {
                wrongCityRows[wrongCityIndex] = pointerCities;
                wrongCityIndex++;
            }
        }


        // city_1 is the correct capital and city_2..city_5 come from wrongCityRows, so after the
        // shuffle the right answer can sit in any of the five boxes.
        String country = myStringArray[(questionOrder[round]-1)][0];
        String flag = myStringArray[(questionOrder[round]-1)][2];
        String city_1 = myStringArray[(questionOrder[round]-1)][1];
        city_answer = myStringArray[(questionOrder[round]-1)][1];
        String city_2 = myStringArray[wrongCityRows[0]][1];
        String city_3 = myStringArray[wrongCityRows[1]][1];
        String city_4 = myStringArray[wrongCityRows[2]][1];
        String city_5 = myStringArray[wrongCityRows[3]][1];



        String[] randomOption = {city_1, city_2,city_3,city_4,city_5};

        ArrayList<String> randomOptionList = new ArrayList<String>(Arrays.asList(randomOption));
        // Seeding from System.nanoTime gives a different option order each time this runs.
        long seed = System.nanoTime();
        Collections.shuffle(randomOptionList,new Random(seed));

        System.out.println("Round: " + round + " --->  Answer: " + city_answer);

        textView01.setText("****** LEVEL: " + group + "    ROUND: " + gRound + " ******");
        textView02.setText("What's the capital of:");
        textView_02.setText(""+country+"?");
        // The flag's drawable is looked up by the name in column 2 of the row; getIdentifier
        // returns 0 when no drawable has that name.
        int resID = this.getResources().getIdentifier(flag, "drawable",
                this.getPackageName());
        imageView1.setImageResource(resID);
        textView1.setText(randomOptionList.get(0));
        textView2.setText(randomOptionList.get(1));
        textView3.setText(randomOptionList.get(2));
        textView4.setText(randomOptionList.get(3));
        textView5.setText(randomOptionList.get(4));
        textView03.setText("SCORE: " + score);
        textView04.setText("FAIL: " + fail +" / 5");






        button1 = findViewById(R.id.button1);
        // The button is enabled from the start, so it can be pressed with no box checked; that
        // case falls through to the fail branch.
        button1.setEnabled(true);

        button1.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {

                // The chain tests the boxes in order and takes the first one that is both checked
                // and labelled with city_answer. A correct pick adds one to score and unchecks
                // that box. Because the listener leaves at most one box checked, at most one
                // branch can match.
                if ((checkBox1.isChecked()) & (checkBox1.getText().equals(city_answer)))  {
                    score = score + 1;
                    checkBox1.setChecked(false);
                }
                else

                if ((checkBox2.isChecked()) & (checkBox2.getText().equals(city_answer)))  {
                    score = score + 1;
                    checkBox2.setChecked(false);
                }
                else

                if ((checkBox3.isChecked()) & (checkBox3.getText().equals(city_answer)))  {
                    score = score + 1;
                    checkBox3.setChecked(false);
                }
                else

                if ((checkBox4.isChecked()) & (checkBox4.getText().equals(city_answer)))  {
                    score = score + 1;
                    checkBox4.setChecked(false);
                }
                else
                if ((checkBox5.isChecked()) & (checkBox5.getText().equals(city_answer)))  {
                    score = score + 1;
                    checkBox5.setChecked(false);
                }
                else {
                    // Reached when no box is checked or the checked label differs from
                    // city_answer. All boxes are cleared so the next round starts with none
                    // checked.
                    Toast.makeText(getBaseContext(), "Fail. Answer: "+ city_answer,
                            Toast.LENGTH_SHORT).show();
                    fail = fail + 1;
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                    checkBox3.setChecked(false);
                    checkBox4.setChecked(false);
                    checkBox5.setChecked(false);
                    // This is true at the fifth wrong answer, when fail is 5. MyActivity is then
                    // started with FLAG_ACTIVITY_CLEAR_TOP, and the new instance's onCreate begins
                    // from the field defaults.
                    if (fail > 4) {
                        Toast.makeText(getBaseContext(), "GAME OVER", Toast.LENGTH_SHORT).show();
                        Intent gameOver = new Intent(getApplicationContext(), MyActivity.class);
                        gameOver.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(gameOver);
                    }

                }

                /* THIS CONTROLS THE LEVEL CHANGE */
                if (((round % 5 == 0) & fail < 5)) {
                    Toast.makeText(getBaseContext(), "You have passed Level " + group +"!", Toast.LENGTH_SHORT).show();

                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                    //Begin request for interstitial ad.


                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.loadAd(adRequest);

                }

                /* THIS TRIGGERS A WINNING MESSAGE IF USER DOES ALL THE QUESTIONS FROM THE STRING*/
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitial.loadAd(adRequest);

                // With questionCount = 188, this triggers once round 188, the last row, is
                // answered. round is therefore never incremented past 188, so questionOrder[round]
                // stays within indices 1..188.
                if (round > (questionCount - 1)) {
                    Toast.makeText(getBaseContext(), "CONGRATULATIONS! YOU WON! ", Toast.LENGTH_SHORT).show();
                    Intent gameOver = new Intent(getApplicationContext(), MyActivity.class);
                    gameOver.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(gameOver);
                }


                else {



                    // The list is rebuilt every round, so rows that were already asked or already
                    // used as distractors can be drawn again as wrong options.
                    ArrayList<Integer> listNumberCities = new ArrayList<Integer>(questionCount);
                    for (int j = 1; j <= questionCount; j++) {
                        listNumberCities.add(j);
                    }
                    // round advances before the draw so that questionOrder[round] names the next
                    // row. gRound wraps: after round 5 it becomes 6, is reset to 1, and group goes
                    // from 1 to 2.
                    round = round + 1;
                    gRound = gRound + 1;
                    if (gRound > 5) {
                        gRound = 1;
                        group = group +1;
                    }

                    // wrongCityIndex restarts at 0 so the four new distractors overwrite the
                    // previous round's entries.
                    int wrongCityIndex = 0;
                    Random randCities = new Random();
                    // Same draw as in onCreate, now excluding the newly current answer row.
                    for(int k=1; k<5; k++) {
                        int index = randCities.nextInt(listNumberCities.size());
                        pointerCities = (listNumberCities.remove(index)-1);
                        int answerRow = (questionOrder[round]-1);
                        if (answerRow == pointerCities) {
                            k--;
                        }
                        else {
                            wrongCityRows[wrongCityIndex] = pointerCities;
                            wrongCityIndex++;
                        }

                    }


                    // Rebuilds the question view as onCreate does, showing the updated score and
                    // fail.
                    String country = myStringArray[(questionOrder[round]-1)][0];
                    String flag = myStringArray[(questionOrder[round]-1)][2];
                    String city_1 = myStringArray[(questionOrder[round]-1)][1];
                    city_answer = myStringArray[(questionOrder[round]-1)][1];
                    String city_2 = myStringArray[wrongCityRows[0]][1];
                    String city_3 = myStringArray[wrongCityRows[1]][1];
                    String city_4 = myStringArray[wrongCityRows[2]][1];
                    String city_5 = myStringArray[wrongCityRows[3]][1];


                    String[] randomOption = {city_1, city_2,city_3,city_4,city_5};

                    ArrayList<String> randomOptionList = new ArrayList<String>(Arrays.asList(randomOption));
                    long seed = System.nanoTime();
                    Collections.shuffle(randomOptionList,new Random(seed));

                    System.out.println("Round: " + round + " --->  Answer: " + city_answer);

                    textView01.setText("****** LEVEL: " + group + "    ROUND: " + gRound + " ******");
                    textView02.setText("What's the capital of:");
                    textView_02.setText(""+country+"?");

                    int resID = getResources().getIdentifier(flag, "drawable",
                            getPackageName());
                    imageView1.setImageResource(resID);
                    textView1.setText(randomOptionList.get(0));
                    textView2.setText(randomOptionList.get(1));
                    textView3.setText(randomOptionList.get(2));
                    textView4.setText(randomOptionList.get(3));
                    textView5.setText(randomOptionList.get(4));
                    textView03.setText("SCORE: " + score);
                    textView04.setText("FAIL: " + fail + " / 5");
                }


           }


        });



    }




    /**
     * Makes the five boxes act as a single-choice group: checking one leaves it checked and
     * unchecks the other four. Those setChecked(false) calls fire this listener again with
     * isChecked false, which is ignored, so the handler does not recurse. Unchecking never
     * disables button1.
     */
    protected CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // if we have checked, make the button clickable
            if (isChecked) {
                switch(buttonView.getId()) {
                    case R.id.checkBox1: button1.setEnabled(true); checkBox1.setChecked(true); checkBox2.setChecked(false); checkBox3.setChecked(false); checkBox4.setChecked(false); checkBox5.setChecked(false); break;
                    case R.id.checkBox2: button1.setEnabled(true); checkBox1.setChecked(false); checkBox2.setChecked(true); checkBox3.setChecked(false); checkBox4.setChecked(false); checkBox5.setChecked(false); break;
                    case R.id.checkBox3: button1.setEnabled(true); checkBox1.setChecked(false); checkBox2.setChecked(false); checkBox3.setChecked(true); checkBox4.setChecked(false); checkBox5.setChecked(false); break;
                    case R.id.checkBox4: button1.setEnabled(true); checkBox1.setChecked(false); checkBox2.setChecked(false); checkBox3.setChecked(false); checkBox4.setChecked(true); checkBox5.setChecked(false); break;
                    case R.id.checkBox5: button1.setEnabled(true); checkBox1.setChecked(false); checkBox2.setChecked(false); checkBox3.setChecked(false); checkBox4.setChecked(false); checkBox5.setChecked(true); break;
                }
            }



        }
    };



    /**
     * Each lifecycle override below only calls the superclass method and logs its name under TAG.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "onRestart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.v(TAG, "onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.v(TAG, "onStop()");
    }

    /**
     * No game field is written to the bundle, so round, score and fail are not carried through it.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        Log.v(TAG, "onSaveInstanceState()");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.v(TAG, "onRestoreInstanceState()");
    }

}
