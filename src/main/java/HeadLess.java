/*
 * Runs a fullscreen Processing game on a grid of 16 columns by 9 rows, spread over five rooms held
 * in tab1col, where the player walks, swings at rabbits and wolves, picks up a key, opens a door
 * and reaches a head. Each frame, draw() calls terrain() (background, room changes, key, door and
 * head triggers, then the animal moves), then posJoueur() (the player sprite) and timer() (the
 * digits). keyPressed() and kill() change the same fields: position, facing, the deadline t and
 * the head flags. A kill pushes the deadline forward. The game exits when the countdown hits zero
 * with no borrowed head, or after a three-frame ending once the head is reached.
 */
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PImage;
import processing.sound.SoundFile;

public class HeadLess extends PApplet {
  /**
   * Played once when the key is first picked up in room 2.
   */
  SoundFile soncle;
  SoundFile music;
  /**
   * Played when the key-gated door in room 3 sends the player to room 4.
   */
  SoundFile porte;
  /**
   * Played on every hit that kill() lands, on a rabbit or on a wolf.
   */
  SoundFile decap;
  /**
   * Five rooms, each 9 rows by 16 columns, indexed [room][y][x]: a 1 blocks movement and any other
   * value is walkable. Row 0 is all walls in every room. Open border cells are the exits that
   * terrain() watches for: the column-15 gaps at rows 3 to 5 in rooms 0 and 1, the column-0 gaps
   * at rows 3 to 5 in rooms 1 and 3, and columns 7 and 8 of row 8 in rooms 2 and 4.
   */
  int[][][] tab1col = { //le niveau
  //Donne un emplacement selon l'endroit sur la map
  { //axe y
    {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, //axe x
    {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1},
    {1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1},
    {1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0},
    {1, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0},
    {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
    {1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1},
    {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1},
    {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}
  },
  
  { //axe y
    {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, //axe x
    {1, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 1, 1},
    {1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1},
    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
    {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
    {1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1},
    {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}
  },
  
  { //axe y
    {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, //axe x
    {1, 1, 1, 0, 0, 0, 1, 1, 0, 1, 0, 0, 0, 0, 0, 1},
    {1, 1, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 1, 1, 0, 1},
    {1, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 0, 1},
    {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 1, 1},
    {1, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 1, 1, 0, 0, 1},
    {1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 0, 1},
    {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1},
    {1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1}
  },
  
  { //axe y
    {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, //axe x
    {1, 1, 1, 0, 0, 1, 1, 0, 0, 1, 0, 0, 0, 1, 1, 1},
    {1, 1, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 1, 1},
    {0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1},
    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
    {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
    {1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1},
    {1, 1, 1, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 1, 1, 1},
    {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}
  },
  
  { //axe y
    {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1}, //axe x
    {1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1},
    {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
    {1, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 1},
    {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
    {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
    {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1},
    {1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1},
    {1, 1, 1, 1, 1, 1, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1}
  }
  }; 
  
  /**
   * Current room index 0 to 4. Only terrain() changes it, and every other method uses it to pick
   * which slice of tab1col and which animals apply.
   */
  int emplacementJoueur = 0;
  /**
   * Counts the ending frames 1, 2 and 3 once head is true; draw() raises it by one per frame.
   */
  int headc = 1; //head counter
  /**
   * Whole seconds left, recomputed each normal frame as t minus the seconds since the sketch
   * started.
   */
  int timer;
  int cdcdc = 0;
  /**
   * An absolute deadline in seconds since start, not a duration. Kills and timeouts raise it so
   * that timer jumps back up.
   */
  int t = 15; //timer
  /**
   * Set on pickup in room 2 and never cleared; the room 3 door only works once it is true.
   */
  boolean cle = false;
  /**
   * Becomes true when the player steps on the head in room 4. From then on keys are ignored, the
   * countdown stops and draw() plays the ending.
   */
  boolean head = false;
  /**
   * At most one of wolfhead and rabbithead is true, because kill() always sets one and clears the
   * other. Either one lets the countdown refill at zero instead of ending the game.
   */
  boolean wolfhead = false;
  boolean rabbithead = false;
  /**
   * Input gate: keyPressed() sets it false after any handled press and posJoueur() sets it true
   * again, so at most one action is taken per frame, about 15 per second.
   */
  boolean actionPermise = true;
  /**
   * Facing direction used for sprites and attacks: 0 up, 1 left, 2 right, 4 down. The value 3 is
   * never set.
   */
  int regard = 0;
  /**
   * Player cell as {x, y}, so tab1col is read as [room][cooJoueur[1]][cooJoueur[0]].
   */
  int[] cooJoueur = {2, 2}; //prise en compte du joueur
  /**
   * Rabbits 0 and 1 live in room 0, rabbit 2 in room 1, and rabbits 3 and 4 in room 2. Each starts
   * with 1 life, so one hit removes it from drawing, movement and attack checks.
   */
  int[][] lapins = {{1, 3, 4}, {1, 5, 6}, {1, 8, 4}, {1, 11, 2}, {1, 2, 4}}; //lapins [Variable de vie],[pos x],[pos y]
  /**
   * Wolf 0 is in room 1 and wolf 1 in room 3. Each starts with 2 lives, so it takes two hits to
   * stop being drawn and chasing, and each hit still grants the wolf head.
   */
  int[][] loups = {{2, 12, 6}, {2, 9, 5}}; //meme chose
  ArrayList <Boolean> Lapins = new ArrayList <Boolean>(); //liste des lapins
  PImage begin, cave, terrier, loup, fin, perso, clei, persoL, persoR, WH1L, WH1B, WH1R, walkL, walkR, walk, LF, LJ, HitL, HitR, wolf, d1rr, d1rl, d1rb, d2rr, d2rl, d2rb, d3rr, d3rl, d3rb, d2wr, d2wl, d2wb, d3wr, d3wl, d3wb, d1hr, d2hr, d3hr; //images
  PImage zero, un, deux, trois, quatre, cinq, six, sept, huit, neuf; //chiffres du timer

  /**
   * fullScreen() has to be called in settings() rather than setup() when the sketch runs as plain
   * Java. The grid math elsewhere uses displayWidth and displayHeight, which then match the
   * window.
   */
  public void settings() {
    fullScreen();
  }
  
  /**
   * Loads every sprite, background and digit image by file name from the sketch's data files, sets
   * the frame rate and starts the music. Draw-time code assumes all of these fields are filled.
   */
  public void setup() {
    //Chargement des images
    begin = loadImage("HeadLoss-2.png.png");
    cave = loadImage("HeadLoss-3.png.png");
    terrier = loadImage("HeadLoss-4.png.png");
    loup = loadImage("HeadLoss-5.png.png");
    fin = loadImage("HeadLoss-6.png.png");
    perso = loadImage("SprFix.png");
    clei = loadImage("cle.png");
    persoL = loadImage("SprL.png");
    persoR = loadImage("SprR.png");
    LF = loadImage("LpinF.png");
    LJ = loadImage("LpinJ.png");
    wolf = loadImage("Wolf.png");
    HitL = loadImage("Hit.png");
    HitR = loadImage("HitR.png");
    WH1L = loadImage("WolfH1L.png");
    WH1R = loadImage("WolfH1R.png");
    WH1B = loadImage("WolfH1back.png");
    d2wr = loadImage("d2wr.png");
    d2wl = loadImage("d2wl.png");
    d2wb = loadImage("d2wb.png");
    d3wr = loadImage("d3wr.png");
    d3wl = loadImage("d3wl.png");
    d3wb = loadImage("d3wb.png");
    d1rr = loadImage("d1rr.png");
    d1rl = loadImage("d1rl.png");
    d1rb = loadImage("d1rb.png");
    d2rr = loadImage("d2rr.png");
    d2rl = loadImage("d2rl.png");
    d2rb = loadImage("d2rb.png");
    d3rr = loadImage("d3rr.png");
    d3rl = loadImage("d3rl.png");
    d3rb = loadImage("d3rb.png");
    d1hr = loadImage("d1hr.png");
    d2hr = loadImage("d2hr.png");
    d3hr = loadImage("d3hr.png");
    walkL = loadImage("SprWalkL.png");
    walkR = loadImage("SprWalkR.png");
    walk = loadImage("SprWalk.png");
    zero = loadImage("0.png");
    un = loadImage("1.png");
    deux = loadImage("2.png");
    trois = loadImage("3.png");
    quatre = loadImage("4.png");
    cinq = loadImage("5.png");
    six = loadImage("6.png");
    sept = loadImage("7.png");
    huit = loadImage("8.png");
    neuf = loadImage("9.png");
    // The 15 fps rate also sets the game speed: animals step once per terrain() call, and the
    // input gate reopens once per frame.
    frameRate(15); //15 images par seconde
    //Chargement des sons
    soncle = new SoundFile(this, "soncle.wav");
    decap = new SoundFile(this, "decap.wav");
    music = new SoundFile(this, "song.wav");
    porte = new SoundFile(this, "porte.wav");
    //Lancement du son principal, en boucle
    music.loop();
  }
  
  /**
   * terrain() must run first each frame because it paints the full-screen background that every
   * later sprite is drawn over.
   */
  public void draw() {
    terrain(); // Mise en place du terrain
    if (head) { // Decompte avant disparition
      // m is taken at the start of this frame, so each wait below is measured from this frame's
      // start, not from the previous ending stage.
      int m = millis(); //Mesure du temps en direct
      if (headc == 1) {
        print("0");
        // First ending frame: the head at stage 1 is drawn with no wait.
        lafin1();
      }
      if (headc == 2) {
        // Busy-waits about two seconds inside draw(), which stalls frames and input for that time,
        // then draws stage 2.
        while (millis() - m < 2000) {
        }
        print("1");
        lafin2();
      }
      if (headc == 3) {
        while (millis() - m < 2000) {
        }
        print("2");
        lafin3();
        print("3");
        // After stage 3 is drawn at two seconds, this waits until 2.5 seconds from m, so there is
        // about half a second more before exit() ends the sketch.
        while (millis() - m < 2500) {
        }
        exit();
      }
      headc += 1;
    } else {
      // millis() counts from sketch start. For example, with t at 15 and millis() at 6400, sec is
      // 6 and timer becomes 9.
      int sec = millis() / 1000; //Mesure en seconde
      timer = t - sec; //temps restant
      posJoueur(); //Appel de la procédure
      timer();
    }
  }
  
  /**
   * Draws the two-digit countdown as images at x 0 and x 50 on the top edge, and handles the zero
   * case. Only 0 to 19 show digits, so the value 20 set by a wolf kill shows no digits until a
   * second later, when it reaches 19.
   */
  public void timer() {
    if (!head) { //si n'a pas la tête
      if (timer/10 == 1) { // si le quotient des dizaines de timer est de 1
        image(un, 0, 0);
        if (timer - 10 == 0) {
          image(zero, 50, 0);
        }
        if (timer - 10 == 1) {
          image(un, 50, 0);
        }
        if (timer - 10 == 2) {
          image(deux, 50, 0);
        }
        if (timer - 10 == 3) {
          image(trois, 50, 0);
        }
        if (timer - 10 == 4) {
          image(quatre, 50, 0);
        }
        if (timer - 10 == 5) {
          image(cinq, 50, 0);
        }
        if (timer - 10 == 6) {
          image(six, 50, 0);
        }
        if (timer - 10 == 7) {
          image(sept, 50, 0);
        }
        if (timer - 10 == 8) {
          image(huit, 50, 0);
        }
        if (timer - 10 == 9) {
          image(neuf, 50, 0);
        }
      } else if (timer / 10 == 0) { // si il est 0 on passe au unités toute en gardant l'affichage des dizaines
        image(zero, 0, 0);
        // Each second spans about 15 frames, so this zero case is reached on the first frame of
        // that second. Refilling t there means the later frames of the same second already read
        // 15.
        if (timer == 0) {
          image(zero, 50, 0);
          if (!head && !wolfhead && !rabbithead) {
            exit(); // si le timer arrive à 0 sans que le joueur soit possédé, il quitte
          } else if (wolfhead) {
            wolfhead = false;
            // Example: at 40 seconds with t at 40, timer is 0; t becomes 55, so the next frame
            // shows 15 and the wolf head is gone.
            t += 15; //si le joueur à une tête de loup, son timer se remettra tout seul
          } else if (rabbithead) {
            t += 15;
            // delay() pauses the sketch for a second while millis() keeps counting, so the first
            // frame after the rabbit refill shows about 14, not 15.
            delay(1000);
            rabbithead = false;
          }
        }
        //Affichage des unités
        if (timer == 1) {
          image(un, 50, 0);
        }
        if (timer == 2) {
          image(deux, 50, 0);
        }
        if (timer == 3) {
          image(trois, 50, 0);
        }
        if (timer == 4) {
          image(quatre, 50, 0);
        }
        if (timer == 5) {
          image(cinq, 50, 0);
        }
        if (timer == 6) {
          image(six, 50, 0);
        }
        if (timer == 7) {
          image(sept, 50, 0);
        }
        if (timer == 8) {
          image(huit, 50, 0);
        }
        if (timer == 9) {
          image(neuf, 50, 0);
        }
      }
    }
  }
  //Déplacement
  public void keyPressed(){ //chaque action à une condition qui appelle 
    //son image correspondante, déplacement du joueur : Il ne peut aller plus loin que le bord
    // actionPermise défini comme true régule la vitesse de déplacement du joueur (actionPermise remis à true dans la procedure posJoueur)
    if(!head&&(actionPermise)){ //"&&" = ET
      // Each key first sets regard, so that a later space attack aims that way. It then moves one
      // cell only if the target cell in the current room is not a 1. Since row 0 is a wall in
      // every room, y never goes below 1 here.
      if (key=='w') { //Appuie de la touche qui appelle l'action
        regard=0;
        if(tab1col[emplacementJoueur][cooJoueur[1]-1][cooJoueur[0]]!= 1) {
          cooJoueur[1]-=1;
        }
     } 
     // In rooms 2 and 4 the bottom row has open cells at columns 7 and 8. Stepping there is how
     // the player leaves, because terrain() reacts to y reaching 8.
     if (key=='s') {
       regard=4;
       if(tab1col[emplacementJoueur][cooJoueur[1]+1][cooJoueur[0]]!= 1) {
         cooJoueur[1]+=1;
       }
     } 
     if (key=='a') {
       regard=1;
       // terrain() repaints the room and also steps every animal and may switch rooms. The walking
       // frame is drawn over it before the move is applied, and the next draw() repaints over all
       // of it.
       terrain();
       // The cell to pixel factor is 10*(displayWidth/160) with integer division. At 1920 wide it
       // is 120 px per cell with 120-px sprites. At 1366 wide it is 80 px per cell, while sprites
       // are 85 px wide.
       image(walkL, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
       if(wolfhead) {
         if(timer>=10) {
           // Head overlays sit 80 px above the body and shift 20 px toward the facing side. The
           // three timer bands (10 and up, 5 to 9, under 5) pick the stage 1, 2 or 3 image.
           image(WH1L, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
         if(timer<10&&timer>=5) {
           image(d2wl, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
         if(timer<5) {
           image(d3wl, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
       }
       if(rabbithead) {
         if(timer>=10) {
           image(d1rl, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
         if(timer<10&&timer>=5) {
           image(d2rl, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
         if(timer<5) {
           image(d3rl, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
       }
        // Column 0 is open only at rows 3 to 5 in rooms 1 and 3. Stepping onto it puts x at 0,
        // which terrain() turns into a move to the room on the left.
        if(tab1col[emplacementJoueur][cooJoueur[1]][cooJoueur[0]-1]!= 1) {
          cooJoueur[0]-=1;
        }
     } 
     if (key=='d') {
       regard=2;
       terrain();
       image(walkR, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
       if(wolfhead) {
         if(timer>=10) {
           image(WH1R, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
         if(timer<10&&timer>=5) {
           image(d2wr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
         if(timer<5) {
           image(d3wr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
       }
       if(rabbithead) {
         if(timer>=10) {
           image(d1rr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
         if(timer<10&&timer>=5) {
           image(d2rr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
         if(timer<5) {
           image(d3rr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
         }
       }
        // The column-15 openings at rows 3 to 5 in rooms 0 and 1 let x reach 15, which terrain()
        // turns into a move to the next room at x 1.
        if(tab1col[emplacementJoueur][cooJoueur[1]][cooJoueur[0]+1]!= 1 && cooJoueur[0]+1<16) {
          cooJoueur[0]+=1;
        }
     } 
     if (key==' ') {
       kill();
     }
     // This runs for any key press that passes the gate, including unmapped keys, so such a press
     // still uses up the action for the current frame.
     actionPermise = false;
    }
  }
  //Attaque dans la direction du regard
  public void kill() {
    // For the facing direction, each live animal of the current room is hit if it shares the
    // player's cell or the next cell that way. Here, facing up, it must be in the same column with
    // y equal to the player's y or y minus 1. Rooms 0 and 2 hold two rabbits, room 1 holds rabbit
    // 2 and wolf 0, and room 3 holds wolf 1.
    if(regard==0) {
      if (emplacementJoueur==0) {
        // Example: with the player at (3,5) facing up, rabbit 0 at (3,4) matches, since its x is 3
        // and its y equals 5 minus 1.
        if(lapins[0][0]>0&&lapins[0][1]==cooJoueur[0]&&(lapins[0][2]==cooJoueur[1]||lapins[0][2]==cooJoueur[1]-1)) {
          lapins[0][0]-=1;
          terrain();
          // Adding 15 minus timer to t resets the countdown to exactly 15. For example, with timer
          // 7, t grows by 8, so t minus the elapsed seconds is now 15.
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        if(lapins[1][0]>0&&lapins[1][1]==cooJoueur[0]&&(lapins[1][2]==cooJoueur[1]||lapins[1][2]==cooJoueur[1]-1)) {
          lapins[1][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
      }
      if (emplacementJoueur==1) {
        if(lapins[2][0]>0&&lapins[2][1]==cooJoueur[0]&&(lapins[2][2]==cooJoueur[1]||lapins[2][2]==cooJoueur[1]-1)) {
          lapins[2][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        // A wolf hit removes one of its two lives. It also swaps the rabbit head for the wolf head
        // at once, even when the wolf survives.
        if(loups[0][0]>0&&loups[0][1]==cooJoueur[0]&&(loups[0][2]==cooJoueur[1]||loups[0][2]==cooJoueur[1]-1)) {
          loups[0][0]-=1;
          terrain();
          // The wolf refill is 20 minus timer, which puts the countdown at 20. That is above the
          // range timer() can display.
          t+=20-timer;
          decap.play();
          rabbithead = false;
          wolfhead = true;
        }
      }
      if (emplacementJoueur==2) {
        if(lapins[3][0]>0&&lapins[3][1]==cooJoueur[0]&&(lapins[3][2]==cooJoueur[1]||lapins[3][2]==cooJoueur[1]-1)) {
          lapins[3][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        if(lapins[4][0]>0&&lapins[4][1]==cooJoueur[0]&&(lapins[4][2]==cooJoueur[1]||lapins[4][2]==cooJoueur[1]-1)) {
          lapins[4][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
      }
      if (emplacementJoueur==3) {
        if(loups[1][0]>0&&loups[1][1]==cooJoueur[0]&&(loups[1][2]==cooJoueur[1]||loups[1][2]==cooJoueur[1]-1)) {
          loups[1][0]-=1;
          terrain();
          t+=20-timer;
          decap.play();
          rabbithead = false;
          wolfhead = true;
        }
      }
      // The background is repainted so that the swing sprite replaces the standing one for this
      // frame. Facing up uses HitR, like facing right.
      terrain();
      image(HitR, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
    }
    // Facing left: same row, and x equal to the player's x or x minus 1.
    if(regard==1) {
      if (emplacementJoueur==0) {
        if(lapins[0][0]>0&&lapins[0][2]==cooJoueur[1]&&(lapins[0][1]==cooJoueur[0]||lapins[0][1]==cooJoueur[0]-1)) {
          lapins[0][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        if(lapins[1][0]>0&&lapins[1][2]==cooJoueur[1]&&(lapins[1][1]==cooJoueur[0]||lapins[1][1]==cooJoueur[0]-1)) {
          lapins[1][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
      }
      if (emplacementJoueur==1) {
        if(lapins[2][0]>0&&lapins[2][2]==cooJoueur[1]&&(lapins[2][1]==cooJoueur[0]||lapins[2][1]==cooJoueur[0]-1)) {
          lapins[2][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        if(loups[0][0]>0&&loups[0][2]==cooJoueur[1]&&(loups[0][1]==cooJoueur[0]||loups[0][1]==cooJoueur[0]-1)) {
          loups[0][0]-=1;
          terrain();
          t+=20-timer;
          decap.play();
          rabbithead = false;
          wolfhead = true;
        }
      }
      if (emplacementJoueur==2) {
        if(lapins[3][0]>0&&lapins[3][2]==cooJoueur[1]&&(lapins[3][1]==cooJoueur[0]||lapins[3][1]==cooJoueur[0]-1)) {
          lapins[3][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        if(lapins[4][0]>0&&lapins[4][2]==cooJoueur[1]&&(lapins[4][1]==cooJoueur[0]||lapins[4][1]==cooJoueur[0]-1)) {
          lapins[4][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
      }
      if (emplacementJoueur==3) {
        if(loups[1][0]>0&&loups[1][2]==cooJoueur[1]&&(loups[1][1]==cooJoueur[0]||loups[1][1]==cooJoueur[0]-1)) {
          loups[1][0]-=1;
          terrain();
          t+=20-timer;
          decap.play();
          rabbithead = false;
          wolfhead = true;
        }
      }
      terrain();
      image(HitL, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
    }
    // Facing right: same row, and x equal to the player's x or x plus 1.
    if(regard==2) {
      if (emplacementJoueur==0) {
        if(lapins[0][0]>0&&lapins[0][2]==cooJoueur[1]&&(lapins[0][1]==cooJoueur[0]||lapins[0][1]==cooJoueur[0]+1)) {
          lapins[0][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        if(lapins[1][0]>0&&lapins[1][2]==cooJoueur[1]&&(lapins[1][1]==cooJoueur[0]||lapins[1][1]==cooJoueur[0]+1)) {
          lapins[1][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
      }
      if (emplacementJoueur==1) {
        if(lapins[2][0]>0&&lapins[2][2]==cooJoueur[1]&&(lapins[2][1]==cooJoueur[0]||lapins[2][1]==cooJoueur[0]+1)) {
          lapins[2][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        if(loups[0][0]>0&&loups[0][2]==cooJoueur[1]&&(loups[0][1]==cooJoueur[0]||loups[0][1]==cooJoueur[0]+1)) {
          loups[0][0]-=1;
          terrain();
          t+=20-timer;
          decap.play();
          rabbithead = false;
          wolfhead = true;
        }
      }
      if (emplacementJoueur==2) {
        if(lapins[3][0]>0&&lapins[3][2]==cooJoueur[1]&&(lapins[3][1]==cooJoueur[0]||lapins[3][1]==cooJoueur[0]+1)) {
          lapins[3][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        if(lapins[4][0]>0&&lapins[4][2]==cooJoueur[1]&&(lapins[4][1]==cooJoueur[0]||lapins[4][1]==cooJoueur[0]+1)) {
          lapins[4][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
      }
      if (emplacementJoueur==3) {
          if(loups[1][0]>0&&loups[1][2]==cooJoueur[1]&&(loups[1][1]==cooJoueur[0]||loups[1][1]==cooJoueur[0]+1)) {
          loups[1][0]-=1;
          terrain();
          t+=20-timer;
          decap.play();
          rabbithead = false;
          wolfhead = true;
        }
      }
      terrain();
      image(HitR, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
    }
    // Facing down: same column, and y equal to the player's y or y plus 1. The swing sprite is
    // HitL, as for facing left.
    if(regard==4) {
      if (emplacementJoueur==0) {
        if(lapins[0][0]>0&&lapins[0][1]==cooJoueur[0]&&(lapins[0][2]==cooJoueur[1]||lapins[0][2]==cooJoueur[1]+1)) {
          lapins[0][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        if(lapins[1][0]>0&&lapins[1][1]==cooJoueur[0]&&(lapins[1][2]==cooJoueur[1]||lapins[1][2]==cooJoueur[1]+1)) {
          lapins[1][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
      }
      if (emplacementJoueur==1) {
        if(lapins[2][0]>0&&lapins[2][1]==cooJoueur[0]&&(lapins[2][2]==cooJoueur[1]||lapins[2][2]==cooJoueur[1]+1)) {
          lapins[2][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        if(loups[0][0]>0&&loups[0][1]==cooJoueur[0]&&(loups[0][2]==cooJoueur[1]||loups[0][2]==cooJoueur[1]+1)) {
          loups[0][0]-=1;
          terrain();
          t+=20-timer;
          decap.play();
          rabbithead = false;
          wolfhead = true;
        }
      }
      if (emplacementJoueur==2) {
        if(lapins[3][0]>0&&lapins[3][1]==cooJoueur[0]&&(lapins[3][2]==cooJoueur[1]||lapins[3][2]==cooJoueur[1]+1)) {
          lapins[3][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
        if(lapins[4][0]>0&&lapins[4][1]==cooJoueur[0]&&(lapins[4][2]==cooJoueur[1]||lapins[4][2]==cooJoueur[1]+1)) {
          lapins[4][0]-=1;
          terrain();
          t+=15-timer;
          decap.play();
          wolfhead = false;
          rabbithead = true;
        }
      }
      if (emplacementJoueur==3) {
        if(loups[1][0]>0&&loups[1][1]==cooJoueur[0]&&(loups[1][2]==cooJoueur[1]||loups[1][2]==cooJoueur[1]+1)) {
          loups[1][0]-=1;
          terrain();
          t+=20-timer;
          decap.play();
          rabbithead = false;
          wolfhead = true;
        }
      }
      terrain();
      // terrain() runs before the swing sprite and after every hit, so each space press also
      // advances all animals one or more extra steps.
      image(HitL, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
    }
  }
  /**
   * lafin1, lafin2 and lafin3 each draw the standing body with the found head above it, at stage
   * 1, 2 or 3. draw() calls them on ending frames 1, 2 and 3.
   */
  public void lafin1() { 
    image(perso, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
    image(d1hr, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
  }
  public void lafin2() { 
    image(perso, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
    image(d2hr, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
  }
  public void lafin3() { 
    image(perso, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
    image(d3hr, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
  }
  /**
   * Moves each live rabbit of the current room by a random step, then draws it. A step that would
   * land on a wall or break the room's extra limits is dropped, and the rabbit stays put that
   * frame.
   */
  public void lapin() {
    if (emplacementJoueur==0) {
      if(lapins[0][0]>0) {
        // random(-2,2) returns a float from -2 up to but not including 2, and the cast truncates
        // toward zero. So X is -1 for [-2,-1), 0 for (-1,1) and 1 for [1,2), giving about a 25%
        // chance of -1, a 50% chance of 0 and a 25% chance of 1. The value -2 appears only for an
        // exact -2.0.
        int X = (int)random(-2,2);
        int Y = (int)random(-2,2);
        // In room 0, the new column must differ from the other rabbit's column and the new row
        // from its row. For example, rabbit 0 at (3,4) with rabbit 1 at (5,6) may step to (4,5),
        // but not to (4,6).
        if(tab1col[emplacementJoueur][lapins[0][2]+Y][lapins[0][1]+X]!= 1&&lapins[0][1]+X<15&&lapins[0][1]+X!=lapins[1][1]&&lapins[0][2]+Y!=lapins[1][2]) {
          lapins[0][1]+=X;
          lapins[0][2]+=Y;
        }
        image(LF, (lapins[0][1])*10*(displayWidth/160),(lapins[0][2])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
      }
      if(lapins[1][0]>0) {
        int X = (int)random(-2,2);
        int Y = (int)random(-2,2);
        // Rabbit 1 is checked against rabbit 0's position as already updated this frame.
        if(tab1col[emplacementJoueur][lapins[1][2]+Y][lapins[1][1]+X]!= 1&&lapins[1][1]+X<15&&lapins[1][1]+X!=lapins[0][1]&&lapins[1][2]+Y!=lapins[0][2]) {
          lapins[1][1]+=X;
          lapins[1][2]+=Y;
        }
        image(LF, (lapins[1][1])*10*(displayWidth/160),(lapins[1][2])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
      }
    }
    if (emplacementJoueur==1) {
      if(lapins[2][0]>0) {
        int X = (int)random(-2,2);
        int Y = (int)random(-2,2);
        // This rabbit's step is kept only when its target column is above 1.
        if(tab1col[emplacementJoueur][lapins[2][2]+Y][lapins[2][1]+X]!= 1&&lapins[2][1]+X<15&&lapins[2][1]+X>1) {
          lapins[2][1]+=X;
          lapins[2][2]+=Y;
        }
        image(LF, (lapins[2][1])*10*(displayWidth/160),(lapins[2][2])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
      }
    }
    if (emplacementJoueur==2) {
      if(lapins[3][0]>0) {
        int X = (int)random(-2,2);
        int Y = (int)random(-2,2);
        // Room 2 also rejects any step into row 8. That row has open exit cells at columns 7 and
        // 8, and this check keeps the rabbits out of them.
        if(tab1col[emplacementJoueur][lapins[3][2]+Y][lapins[3][1]+X]!= 1&&lapins[3][2]+Y<8) {
          lapins[3][1]+=X;
          lapins[3][2]+=Y;
        }
        image(LF, (lapins[3][1])*10*(displayWidth/160),(lapins[3][2])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
      }
      if(lapins[4][0]>0) {
        int X = (int)random(-2,2);
        int Y = (int)random(-2,2);
        if(tab1col[emplacementJoueur][lapins[4][2]+Y][lapins[4][1]+X]!= 1&&lapins[4][2]+Y<8) {
          lapins[4][1]+=X;
          lapins[4][2]+=Y;
        }
       image(LF, (lapins[4][1])*10*(displayWidth/160),(lapins[4][2])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
      }
    }
  }
  /**
   * Each live wolf in its room takes up to one step toward the player on x, then up to one on y,
   * so it can move diagonally in one call. It steps only onto non-wall cells with x from 1 to 14
   * and y at most 7.
   */
  public void wolves() {
    if (emplacementJoueur==1) {
      if(loups[0][0]>0) {
        // Example: in room 3, wolf 1 at (12,6) with the player at (2,2) moves to (11,6), because
        // tab1col[3][6][11] is 0.
        if(cooJoueur[0]>loups[0][1]&&loups[0][1]+1<15&&tab1col[emplacementJoueur][loups[0][2]][loups[0][1]+1]!=1) {
          loups[0][1]+=1;
        } else if(cooJoueur[0]<loups[0][1]&&loups[0][1]-1>0&&tab1col[emplacementJoueur][loups[0][2]][loups[0][1]-1]!=1) {
          loups[0][1]-=1;
        }
        // The y step reads the column already updated by the x step. Continuing the example,
        // tab1col[3][5][11] is 0, so the wolf ends at (11,5).
        if(cooJoueur[1]>loups[0][2]&&loups[0][2]+1<8&&tab1col[emplacementJoueur][loups[0][2]+1][loups[0][1]]!=1) {
          loups[0][2]+=1;
        } else if(cooJoueur[1]<loups[0][2]&&loups[0][2]-1<8&&tab1col[emplacementJoueur][loups[0][2]-1][loups[0][1]]!=1) {
          loups[0][2]-=1;
        }
        image(wolf,(loups[0][1])*10*(displayWidth/160),(loups[0][2])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
      }
    }
    if (emplacementJoueur==3) {
      if(loups[1][0]>0) {
        if(cooJoueur[0]>loups[1][1]&&loups[1][1]+1<15&&tab1col[emplacementJoueur][loups[1][2]][loups[1][1]+1]!=1) {
          loups[1][1]+=1;
        } else if(cooJoueur[0]<loups[1][1]&&loups[1][1]-1>0&&tab1col[emplacementJoueur][loups[1][2]][loups[1][1]-1]!=1) {
          loups[1][1]-=1;
        }
        if(cooJoueur[1]>loups[1][2]&&loups[1][2]+1<8&&tab1col[emplacementJoueur][loups[1][2]+1][loups[1][1]]!=1) {
          loups[1][2]+=1;
        } else if(cooJoueur[1]<loups[1][2]&&loups[1][2]-1<8&&tab1col[emplacementJoueur][loups[1][2]-1][loups[1][1]]!=1) {
          loups[1][2]-=1;
        }
        image(wolf,(loups[1][1])*10*(displayWidth/160),(loups[1][2])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
      }
    }
  }
  /**
   * Draws the player body for the facing direction, with the borrowed head chosen by the same
   * three timer bands used in keyPressed(). It then reopens the input gate. draw() calls it only
   * while head is false.
   */
  public void posJoueur() {
    if(timer>=10) {
        if (regard==0) {
          image(perso, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(WH1B, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d1rb, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
        if (regard==1) {
          image(persoL, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(WH1L, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d1rl, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
        if (regard==2) {
          image(persoR, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(WH1R, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d1rr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
        // Facing down reuses the front body image and the right-facing head images with the +20 px
        // offset.
        if (regard==4) {
          image(perso,(cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(WH1R, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d1rr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
    }
    // Timer from 5 to 9 uses the stage 2 head images. With no borrowed head, only the body is
    // drawn.
    if(timer<10&&timer>=5) {
        if (regard==0) {
          image(perso, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(d2wb, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d2rb, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
        if (regard==1) {
          image(persoL, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(d2wl, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d2rl, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
        if (regard==2) {
          image(persoR, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(d2wr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d2rr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
        if (regard==4) {
          image(perso, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(d2wr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d2rr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
    }
    // Under 5 seconds uses the stage 3 head images.
    if(timer<5) {
        if (regard==0) {
          image(perso, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(d3wb, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d3rb, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
        if (regard==1) {
          image(persoL, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(d3wl, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d3rl, (cooJoueur[0])*10*(displayWidth/160)-20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
        if (regard==2) {
          image(persoR, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(d3wr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d3rr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
        if (regard==4) {
          image(perso, (cooJoueur[0])*10*(displayWidth/160), (cooJoueur[1])*10*(displayHeight/90), displayWidth/16, displayHeight/9);
          if(wolfhead) {
            image(d3wr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
          if(rabbithead) {
            image(d3rr, (cooJoueur[0])*10*(displayWidth/160)+20, (cooJoueur[1])*10*(displayHeight/90)-80, displayWidth/16, displayHeight/9);
          }
        }
    }
    // Reopening the gate here, once per drawn frame, limits keyPressed() to one action per frame.
    actionPermise = true;
  }
  
  /**
   * Paints the current room's background, applies exits and triggers for the player's cell, then
   * moves and draws the animals. The room checks are separate ifs in rising order. A move to a
   * higher room (0 to 1, 1 to 2, 1 to 3, 3 to 4) is therefore painted in the same call, while a
   * move back to a lower room shows on the next call.
   */
  public void terrain() {
    if(emplacementJoueur==0) {
      image(begin, 0, 0, displayWidth, displayHeight);
      // Right exit of room 0 at rows 3 to 5. The player lands in room 1 at x 1, one cell inside,
      // so room 1's left exit (x below 1) does not fire right away.
      if(cooJoueur[0]>14&&cooJoueur[1]<=5&&cooJoueur[1]>=3) {
        emplacementJoueur=1;
        cooJoueur[0]=1;
      }
    }
    if(emplacementJoueur==1) {     
      image(cave, 0, 0, displayWidth, displayHeight);
      // Left exit of room 1 back to room 0. The landing x of 14 is one cell short of room 0's
      // right exit.
      if(cooJoueur[0]<1&&cooJoueur[1]<=5&&cooJoueur[1]>=3) {
        emplacementJoueur=0;
        cooJoueur[0]=14;
      }
      // Burrow entrance at cell (6,2) leads to room 2 at (8,7), one row above that room's bottom
      // exit.
      if (cooJoueur[0]>=6&&cooJoueur[0]<7&&cooJoueur[1]>=2&&cooJoueur[1]<3) {
        emplacementJoueur=2;
        cooJoueur[0]=8;
        cooJoueur[1]=7;
      }     
      // Right exit of room 1 into room 3 at x 1.
      if (cooJoueur[0]>14&&cooJoueur[1]<=5&&cooJoueur[1]>=3) {
        emplacementJoueur=3;
        cooJoueur[0]=1;
      }
      
    }
    if(emplacementJoueur==2) {
      image(terrier, 0, 0, displayWidth, displayHeight);
      if(cle==false) {
        // This position multiplies before dividing, unlike the cell formula. At 1920 wide both
        // give 600 px (column 5), but at 1366 wide this gives 426 px while column 5 is at 400 px.
        image(clei, 50*displayWidth/160, 10*displayHeight/90);
      }
      // The bottom exit of room 2 returns the player to (6,3) in room 1, one row below the burrow
      // entrance at (6,2), so the entrance check does not fire again.
      if (cooJoueur[0]>=7&&cooJoueur[0]<9&&cooJoueur[1]>=8) {
        emplacementJoueur=1;
        cooJoueur[0]=6;
        cooJoueur[1]=3;
      }
      // Pickup cells are column 5, rows 1 and 2. The sound plays only on the first pickup because
      // of the cle check. Once cle is true the key image is no longer drawn.
      if (cooJoueur[0]>=5&&cooJoueur[0]<6&&cooJoueur[1]>=1&&cooJoueur[1]<=2) {
        if(cle==false) {
          soncle.play();
        }
        cle=true;
      }
    }
    if(emplacementJoueur==3) {
      image(loup, 0, 0, displayWidth, displayHeight);
      // Left exit of room 3 back to room 1 at x 14.
      if(cooJoueur[0]<1&&cooJoueur[1]<=5&&cooJoueur[1]>=3) {
        emplacementJoueur=1;
        cooJoueur[0]=14;
      }
      // The door cell (6,3) works only while cle is true. It leads to room 4 at (8,7), one row
      // above that room's bottom exit.
      if (cooJoueur[0]>=6&&cooJoueur[0]<7&&cooJoueur[1]>=3&&cooJoueur[1]<4&&cle==true) {
        porte.play();
        emplacementJoueur=4;
        cooJoueur[0]=8;
        cooJoueur[1]=7;
      }
    }
    if(emplacementJoueur==4) {
      image(fin, 0, 0, displayWidth, displayHeight);
      // Standing on columns 7 or 8 of row 4 starts the ending. head stays true for the rest of the
      // run.
      if (cooJoueur[0]>=7&&cooJoueur[0]<9&&cooJoueur[1]>=4&&cooJoueur[1]<5) {
        head=true;
      }
      if(head==false) {
        // The head image sits at 75/160 of the width and 25/90 of the height, about column 7.5 and
        // row 2.5, until it is picked up.
        image(d1hr, 75*displayWidth/160, 25*displayHeight/90);
      }
      // The bottom exit of room 4 lands at (6,4) in room 3, one row below the door cell at (6,3),
      // so the door does not send the player straight back.
      if (cooJoueur[0]>=7&&cooJoueur[0]<9&&cooJoueur[1]>=8) {
        emplacementJoueur=3;
        cooJoueur[0]=6;
        cooJoueur[1]=4;
      }
    }
    // Animals step on every terrain() call, once per frame plus each extra call from the a, d and
    // space handlers. They use emplacementJoueur as it stands after any room change above.
    lapin();
    wolves();
  }
  
  /**
   * Starts the sketch by handing its class name to PApplet.main. Processing then calls settings(),
   * setup() and draw() each frame, and routes key events to keyPressed().
   */
  static public void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "HeadLess" };
    // Any command-line arguments are appended after the class name so that PApplet.main receives
    // them too.
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
