/*
 * Builds an endless running course in front of a player along increasing X as they move, and
 * tracks coins picked up and distance covered. The TRe command fills the per-player maps with the
 * start position, and each later move event reads them. When the player has passed the last built
 * X, the move handler advances the stored X and lays one new cross-section rendD blocks ahead. It
 * ends the run when the player stands in lava and adds a coin when the block under them is the
 * point block. TRd ends a run by hand, TRg reports its progress, and all players share one sidebar
 * scoreboard.
 */
package main;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class RealTempleRun extends JavaPlugin implements Listener
{
	/**
	 * Run flag per player name, holding "true" while a run is going and "false" after it ended; a
	 * player who never started has no entry.
	 */
	Map<String,String> DoTR = new HashMap<String,String>();
	/**
	 * Current lane pattern passed to TRbuild: 0 between patterns, or 1 to 4 once a pattern is
	 * drawn.
	 */
	Map<String,Integer> TRart = new HashMap<String,Integer>();
	/**
	 * Columns left before the lane pattern is switched; it drops by one for each column built.
	 */
	Map<String,Integer> TRcount = new HashMap<String,Integer>();
	Map<String,Integer> TRxSt = new HashMap<String,Integer>();
	/**
	 * Last built X as a double; its truncated value is compared with the player's X to decide when
	 * the next column is due. TRy and TRz keep the start height and centre line, so the course
	 * stays straight and level.
	 */
	Map<String,Double> TRx = new HashMap<String,Double>();
	Map<String,Double> TRy = new HashMap<String,Double>();
	Map<String,Double> TRz = new HashMap<String,Double>();
	/**
	 * Coins collected in the current run, reset to 0 by TRe.
	 */
	Map<String,Integer> TRscore = new HashMap<String,Integer>();
	Map<String,Integer> TRstart = new HashMap<String,Integer>();
	
	//score
	
	public ScoreboardManager manager = Bukkit.getScoreboardManager(); 
    /**
     * A single board and objective serve every player, so the Coins and Distance entries show the
     * values written by the most recent update.
     */
    public Scoreboard board = manager.getNewScoreboard();
	public Objective objective = board.registerNewObjective("Points", "dummy");
	
    //end score
	
	public static double myRandom(int Low, int High)
	{
		double x, diff;

		x = Math.random();
		diff = High - Low;
		// Scales a uniform [0,1) value into [Low, High); callers cast to int, so myRandom(5,12)
		// yields 5 to 11 and myRandom(1,5) yields 1 to 4.
		x = (x * diff) + Low;

		return x;
	}
    

	/**
	 * Returns the point block id instead of art with a chance taken from config, and art
	 * otherwise.
	 */
	public int TRrandHelp(int art)
	{
		int blockID = getConfig().getInt("cnfg.Point-Block-ID");
    	int per = getConfig().getInt("cnfg.percantageOfGoldblocks");
		int h = (int)myRandom(0,100);
		// h runs 0 to 99, so a setting of 10 matches 11 of the 100 values, about 11 percent.
		if(h <= per)
		{
		return blockID;
		}
		return art;
	}
	
	/**
	 * Picks the block id for one lane of the walking row; the move handler passes e = 3 for lane
	 * -1 and e = 0 or 1 for lanes 0 and 1. Patterns 0 and 1 fall through to a path or point block
	 * on every lane.
	 */
	public int TRbuild(int art, int e)
	{
		int pathID = getConfig().getInt("cnfg.Path-Block-ID");
	    boolean lavaB = getConfig().getBoolean("cnfg.Lava");
    	// The move handler checks the ids lava and lava+1 with its own base one lower, so its pair
    	// always includes the id placed here for the same setting.
    	int lava = 11;
	    if( lavaB == false)
	    {
	     lava = 9;
	    }
	 
		// Pattern 2: only lane 1 is walkable, lanes 0 and -1 become lava.
		if(art == 2)
		{
		if(e==1)
		{
		return TRrandHelp(pathID);
		}
		
		if(e==0)
		{
		return lava;
		}
		return lava;
		}
		
		// Pattern 3: lanes 0 and 1 are lava, and e = 3 reaches the final return, so lane -1 stays
		// walkable.
		if(art == 3)
		{
	    if(e==1)
		{
		return lava;
		}
	    if(e==0)
		{
		return lava;
		}
		if(e==2 || e==-2) 
	    {
		return TRrandHelp(pathID);
	    }
		}
		
		// Pattern 4: only lane 0 is walkable, lanes 1 and -1 become lava.
		if(art == 4)
		{
			
		if(e==1)
	    {
		return lava;
		}
		if(e==0)
		{
		return TRrandHelp(pathID);
		}
		return lava;
		}
		
		
	    return TRrandHelp(pathID);
	}
	
	@Override
    public void onEnable()
    {
        // Config is loaded first so the defaults exist before any move event reads the settings.
        loadConfig();
        getServer().getPluginManager().registerEvents(this, this);
        System.out.println("Real TempleRun V" + getDescription().getVersion() + " enabled!");
        
      //score
        
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
	
		objective.setDisplayName(ChatColor.UNDERLINE + "Score Real TempleRun:");
		
	  //score

    }
 
    @Override
    public void onDisable()
    {
        System.out.println("Real TempleRun V" + getDescription().getVersion() + " disabled!");
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Sets the sender's world to time 0 and clears rain and thunder, replacing %world% in both
		// messages with the world name.
		if (cmd.getName().equalsIgnoreCase("mlc") && sender instanceof Player) {
			Player p = (Player) sender;
			p.getWorld().setTime(0);
			String msg = getConfig().getString("messages.timeTR");
			msg = msg.replace("%world%", p.getWorld().getName());
			p.sendMessage(ChatColor.YELLOW + msg);
			p.getWorld().setStorm(false);
			p.getWorld().setThundering(false);
			msg = getConfig().getString("messages.weatherTR");
			msg = msg.replace("%world%", p.getWorld().getName());
			p.sendMessage(ChatColor.YELLOW + msg);

		}

		if (cmd.getName().equalsIgnoreCase("speed") && sender instanceof Player) {
			Player p = (Player) sender;

			if (args.length == 0) {
				// Gives Speed at amplifier 1 for 2000000 ticks, only when no arguments are given.
				p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,
						2000000, 1));
				String msg = getConfig().getString("messages.speedTR");
				p.sendMessage(ChatColor.DARK_AQUA + msg);
			}
		}
		
		if (cmd.getName().equalsIgnoreCase("TRe") && sender instanceof Player) {
			Player p = (Player) sender;

			if (args.length == 0) {
				int rendD = getConfig().getInt("cnfg.renderDistance");
	        	// Starts a run from the sender's current position; running it again mid-run resets
	        	// score, start X and pattern state.
	        	TRstart.put(p.getName(), rendD);
	        	Location loc = p.getLocation();
	        	TRscore.put(p.getName(),0);
	        	TRxSt.put(p.getName(), (int)loc.getX());
	        	TRx.put(p.getName(), loc.getX());
				 TRy.put(p.getName(), loc.getY());
				 TRz.put(p.getName(), loc.getZ());
				 DoTR.put(p.getName(),"true");
				 TRart.put(p.getName(), 0);
				 // The first pattern switch comes after 5 to 11 columns.
				 TRcount.put(p.getName(), (int) myRandom(5 , 12));
				 String msg = getConfig().getString("messages.activateTR");
					
	        //score
					
				    Score score = objective.getScore(Bukkit.getOfflinePlayer(ChatColor.GOLD + "Coins:"));
			        score.setScore(TRscore.get(p.getName()));
			        
			        Score score2 = objective.getScore(Bukkit.getOfflinePlayer(ChatColor.GREEN + "Distance:"));
			        score2.setScore(0);
			        
			        p.setScoreboard(board);	
			        
	       //score
					
				    p.sendMessage(ChatColor.GOLD + msg);
			}
		}

		if (cmd.getName().equalsIgnoreCase("TRd") && sender instanceof Player) {
			Player p = (Player) sender;
			// Only a running run is ended; after it ended its stored X, Y and Z are 0.
			if (args.length == 0 && DoTR.get(p.getName()) == "true") {
	
				   boolean deletePath = getConfig().getBoolean("cnfg.delete-Path");
				   int rendD = getConfig().getInt("cnfg.renderDistance");
				   // The end X is computed before TRx is zeroed below, so the distance report
				   // still sees the last built column plus rendD.
				   double x2 = Math.floor( TRx.get(p.getName()));
	               int x = (int) x2;
	               x = x + rendD;
				   if(deletePath != false) {
				   Location loc = p.getLocation();
				   World w = loc.getWorld();
				   double y2 = Math.floor(TRy.get(p.getName()));
					int y = (int) y2;
					double z2 = Math.floor(TRz.get(p.getName()));
					int z = (int) z2;
					
					// The cleared box spans from the start X plus rendD to the last X plus rendD,
					// heights y-2 to y+4 and z-2 to z+2, covering every built cross-section.
					int x1 = TRxSt.get(p.getName())+rendD;
					int xd1 = x1;
					int xd2 = x;
	            	// Swaps the bounds so the loop runs from the lower X; with the course growing
	            	// along +X this only matters if the stored X lies below the start.
	            	if(x1>x) {xd1 = x; xd2=x1;}
	            	for(int g=xd1; g <= xd2; g++) {
	            	for(int d=-2; d<= 4;d++) {
					for(int i=-2; i<= 2;i++) {
					Location tmp = p.getLocation();
					tmp.setZ( (z + i));
					tmp.setY(y+d);
					tmp.setX(g);
					Block b = w.getBlockAt(tmp);
					b.setTypeId(0);
				    }
	            	}
	            	}
				   }
				   // Zeroing the coordinates and clearing the flag makes the move handler skip
				   // this player until the next TRe.
				   TRx.put(p.getName(),(double) 0);
				   TRy.put(p.getName(),(double) 0);
				   TRz.put(p.getName(),(double) 0);
		           DoTR.put(p.getName(),"false");
				   String msg = getConfig().getString("messages.deactivateTR");
				   p.sendMessage(ChatColor.GOLD + msg);
				   String msg2 = getConfig().getString("messages.scoreTR");
				   String msg3 = getConfig().getString("messages.scoredistanceTR");
				   // Example: start X 100, rendD 10, last X 150.3 gives x = 160 and a reported
				   // distance of 60.
				   int a = TRxSt.get(p.getName());
				   int b = x;
				   int dist=0;
				   if(a<b){
				     dist = b - a;
				   }else{
					 dist = a - b;
				   }
				   p.sendMessage(ChatColor.GREEN + msg2 + " " + TRscore.get(p.getName()) + " Coins! " + msg3 + " " + dist +"m!");
			       // Giving the player a new empty board removes the shared sidebar from their
			       // view.
			       p.setScoreboard(manager.getNewScoreboard());
			}
	    }
		
		if (cmd.getName().equalsIgnoreCase("TRg") && sender instanceof Player) {
			Player p = (Player) sender;
			if (args.length == 0) {
		
				String msga = "";
				// While running, prints the start message again followed by score and distance;
				// otherwise prints the end message.
				if(DoTR.get(p.getName()) == "true") {
					String msg = getConfig().getString("messages.activateTR");
					
			    p.sendMessage(ChatColor.GOLD + msg);
				String msg3 = getConfig().getString("messages.scoredistanceTR");
				
				// Unlike TRd no rendD is added here; with start 100 and last X 150.3 this reports
				// 50.
				double xb = Math.floor(TRx.get(p.getName()));
				   int a = TRxSt.get(p.getName());
				   int b = (int) xb;
				   int dist=0;
				   if(a<b){
				     dist = b - a;
				   }else{
					 dist = a - b;
				   }
				 msga =  msg3 + " " + dist +"m!";
				String msg2 = getConfig().getString("messages.scoreTR");
				p.sendMessage(ChatColor.GREEN + msg2 + " " + TRscore.get(p.getName()) + " Coins! " + msga);
				}else {
				String msg = getConfig().getString("messages.deactivateTR");
			    p.sendMessage(ChatColor.GOLD + msg );
				}
			}
	    }
		
		// Every command path returns true, including senders that are not players.
		return true;
    }
 
    /**
     * Runs on every move and handles, in order, lava death, coin pickup and building the next
     * column; each stage checks the run flag again, so a death in the first stage stops the later
     * ones.
     */
    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerMove(PlayerMoveEvent evt)
    {
    	//get cords
        Location loc = evt.getPlayer().getLocation();
		Player pl = evt.getPlayer();
		World w = loc.getWorld();
        // Truncation toward zero; it is compared below with the truncated stored X.
        int x = (int)loc.getX();
        
        //get config data
        int blockID = getConfig().getInt("cnfg.Point-Block-ID");
    	int pathID = getConfig().getInt("cnfg.Path-Block-ID");
        boolean netF = getConfig().getBoolean("cnfg.netherFences");
        int rendD = getConfig().getInt("cnfg.renderDistance");
        boolean deletePath = getConfig().getBoolean("cnfg.delete-Path");
        int jumpBlocksP = getConfig().getInt("cnfg.PercentageOfJumpBlocks");
        boolean autoCage = getConfig().getBoolean("cnfg.autoCage");
        
        // Side fence id chosen by the netherFences setting.
        int fenceID = 113;
        if( netF == false)
        {
        fenceID = 85;
        }
        // Base one lower than the lava id TRbuild places, so lava and lava+1 cover it for either
        // setting.
        int lava = 10;
        boolean lavaB = getConfig().getBoolean("cnfg.Lava");
        
        if( lavaB == false)
        {
        lava = 8;
        }
        //
        int id = 0;
        int Blockb = 0;
        int Blockc = 0;
        int Blockd = 0;
        if(DoTR.get(pl.getName()) == "true") {
        // Reads the block at the player's own position, which is lava when they have dropped into
        // a lava lane.
        id = loc.getBlock().getTypeId();
        
        if(id == lava || id == lava +1)
        {
        	double x2 = Math.floor(  TRx.get(pl.getName()));
            int xx = (int) x2;
            xx = xx + rendD;
           if(deletePath != false) {
        	 double y2 = Math.floor( TRy.get(pl.getName()));
				int y1 = (int) y2;
				double z2 = Math.floor(TRz.get(pl.getName()));
				int z = (int) z2;
				
				int x1 = TRxSt.get(pl.getName())+rendD;
				int xd1 = x1;
				int xd2 = xx;
	            	if(x1>xx) {xd1 = xx; xd2=x1;}
	            	// Same clearing box as the TRd command, from the start X plus rendD to the
	            	// last X plus rendD.
	            	for(int g=xd1; g <= xd2; g++) {
	            for(int d=-2; d<= 4;d++) {
				for(int i=-2; i<= 2;i++) {
				Location tmp = pl.getLocation();
				tmp.setZ( (z + i));
				tmp.setY(y1+d);
				tmp.setX(g);
				Block b = w.getBlockAt(tmp);
				b.setTypeId(0);
			    }
	            }
	            }
           }
     
            // Kills the player, then reports coins and distance computed with the same rendD
            // offset as TRd.
            pl.setHealth(0);
            
    		String msg = getConfig().getString("messages.deactivateTR");
    		pl.sendMessage(ChatColor.GOLD + msg);
    		String msg2 = getConfig().getString("messages.scoreTR");
    		String msg3 = getConfig().getString("messages.scoredistanceTR");
    		int a = TRxSt.get(pl.getName());
 		   int b = xx;
 		   int dist=0;
 		   if(a<b){
 		     dist = b - a;
 		   }else{
 			 dist = a - b;
 		   }
 		   pl.sendMessage(ChatColor.GREEN + msg2 + " " + TRscore.get(pl.getName()) + " Coins! " + msg3 + " " + dist +"m!");	
        
 		   
	         pl.setScoreboard(manager.getNewScoreboard());
	            
	            // Zeroing and clearing the flag here stops the coin and build stages below in this
	            // same event.
	            TRx.put(pl.getName(),(double) 0);
	            TRy.put(pl.getName(),(double) 0);
	            TRz.put(pl.getName(),(double) 0);
	            DoTR.put(pl.getName(),"false");
           
        }
        } 
        
        //gold
        if(DoTR.get(pl.getName()) == "true") {
        // rendD appears on both sides, so this holds only when the player's block X exceeds the
        // truncated last built X.
        if( x + rendD > (int) TRx.get(pl.getName()).doubleValue() +rendD)
        {
        	
           // Looks one block under the path height, in the walking row where TRbuild places point
           // blocks.
           loc.setY(TRy.get(pl.getName())-1);
           
           id = loc.getBlock().getTypeId();
           
           // Each X column is checked once, because the build stage below moves the stored X up to
           // the player before the next event.
           if(id == blockID || id == blockID+1 )
           {
           
           TRscore.put(pl.getName(), TRscore.get(pl.getName())+1);

           //score 
           double x2 = Math.floor(TRx.get(pl.getName()));
           int xx = (int) x2;
           
		   int a = TRxSt.get(pl.getName());
		   int b = xx;
		   int dist=0;
		   if(a<b){
		     dist = b - a;
		   }else{
			 dist = a - b;
		   }
			Score score = objective.getScore(Bukkit.getOfflinePlayer(ChatColor.GOLD + "Coins:"));
		    score.setScore(TRscore.get(pl.getName()));
		        
		    Score score2 = objective.getScore(Bukkit.getOfflinePlayer(ChatColor.GREEN + "Distance:"));
		    score2.setScore(dist);
		    
	        pl.setScoreboard(board);
	        
	        // Each coin also fills the hunger bar.
	        pl.setFoodLevel(20);
	        //score
           }
           loc.setY(TRy.get(pl.getName())+1);
        }
        }
    
        //end gold
        
        if(DoTR.get(pl.getName()) == "true") {
        // Same test as the coin stage; the stored X has not changed since, so both stages run on
        // the same events.
        if( x + rendD > (int) TRx.get(pl.getName()).doubleValue() +rendD)
	      {
	    	   
	           //far
	           
	       	TRx.put(pl.getName(),loc.getX());
	    	
	    	// Example: count reaches 0 with pattern 0, so a pattern 1 to 4 is drawn with 5 to 8
	    	// columns; pattern 1 is switched back to 0 at the very next column, so it lasts one
	    	// column.
	    	if(TRart.get(pl.getName()) == 1 || TRcount.get(pl.getName()) <=0 )
	    	{   
	    	if(TRart.get(pl.getName()) == 0)
	    	{
	    	TRart.put(pl.getName(),(int) myRandom(1, 5));
	    	}else
	    	{
	    	TRart.put(pl.getName(),0);
	    	}
	    	
	    	TRcount.put(pl.getName(), (int) myRandom(5 , 9));
	    	}
	    	
	    	//top and below
	        for(int t=4; t >=-2;t--){
	        	// Works on the column one beyond the build column, heights y-2 to y+4 across five
	        	// lanes.
	        	for(int i=-2; i<=2;i++)
	    	    {
	        Location tmp = evt.getPlayer().getLocation();
	    	tmp.setZ( (TRz.get(pl.getName()) + i ));
	    	tmp.setY( (TRy.get(pl.getName()) + t ));
			// b sits at rendD+1 ahead, c one further at the same height, and d above c.
			tmp.setX(tmp.getX() + rendD + 1 );
			Block b = w.getBlockAt(tmp);
			Blockb = b.getTypeId();
			
			Location tmp2 = evt.getPlayer().getLocation();
	    	tmp2.setZ( (TRz.get(pl.getName()) + i ));
	    	tmp2.setY( (TRy.get(pl.getName()) +  t));
			tmp2.setX(tmp2.getX() + rendD + 2 );
	    	Block c = w.getBlockAt(tmp2);
	    	Blockc = c.getTypeId();
	    	
			Location tmp3 = evt.getPlayer().getLocation();
	    	tmp3.setZ( (TRz.get(pl.getName()) + i ));
	    	tmp3.setY( (TRy.get(pl.getName()) + t + 1) );
			tmp3.setX(tmp3.getX() + rendD + 2 );
	    	Block d = w.getBlockAt(tmp3);
	    	Blockd = d.getTypeId();
	    	
	    	boolean oben = false;
	    	// At the top row the block one higher in the farther column is checked as well.
	    	if( t == 4 && (Blockd >= 8 && Blockd <= 13) )
	    	{
	    	  oben = true;	
	    	}
	    	
	    	// The block becomes id 20 when any checked neighbour has an id from 8 to 13, and 0
	    	// otherwise.
	    	if((Blockc >= 8 && Blockc <= 13) || (Blockb >= 8 && Blockb <= 13) || oben )
	    	{
	    	    b.setTypeId(20);
        	}else
        	{
        	    b.setTypeId(0);    
        	}
	    	
	    	 // With autoCage every block of this slab ends as id 20 whatever the check above
	    	 // chose.
	    	 if(autoCage == true){
	    		    b.setTypeId(20);
	    		  }
	    	 
	        }   	
	        }
	    	//end top and below
	    	 
	    	 //top
	    	for(int i=-2; i<=2;i++)
    	    {
        // Roof row at height y+4 of the build column; it becomes id 20 when the block above it is
        // not 0, else 0.
        Location tmp = evt.getPlayer().getLocation();
    	tmp.setZ( (TRz.get(pl.getName()) + i ));
    	tmp.setY( (TRy.get(pl.getName()) + 4 ));
		tmp.setX(tmp.getX() + rendD );
		Block b = w.getBlockAt(tmp);
		
		Location tmp2 = evt.getPlayer().getLocation();
    	tmp2.setZ( (TRz.get(pl.getName()) + i ));
    	tmp2.setY( (TRy.get(pl.getName()) + 5 ));
		tmp2.setX(tmp2.getX() + rendD );
    	Block c = w.getBlockAt(tmp2);
    	Blockc = c.getTypeId();
    	
    	if( Blockc != 0 )
    	{
    	    b.setTypeId(20);
    	}else
    	{
    	    b.setTypeId(0);    
    	}
    	 if(autoCage == true){
   		    b.setTypeId(20);
    	 }
    	}
	    	//end top
    	
    	//bot
        for(int i=-2; i<=2;i++)
	    {
        // Floor row at y-2 under the walking row, filled with the path block.
        Location tmp = evt.getPlayer().getLocation();
    	tmp.setZ( (TRz.get(pl.getName()) + i ));
    	tmp.setY( (TRy.get(pl.getName()) - 2 ));
		tmp.setX(tmp.getX() + rendD );
		Block b = w.getBlockAt(tmp);
		// For path id 98 the type is then set to mossy cobblestone, which is what remains.
		if(pathID == 98)
        {
		   b.setTypeId(98);
		   b.setType(Material.MOSSY_COBBLESTONE);
        }
		else
        {
           b.setTypeId(pathID); 
        }
	    }
	    //end bot 
	    	
	    //path
        for(int i=-2; i<=2;i++)
	    {
        Location tmp = evt.getPlayer().getLocation();
    	tmp.setZ( (TRz.get(pl.getName()) + i ));
    	tmp.setY( (TRy.get(pl.getName()) - 1 ));
	    tmp.setX(tmp.getX() + rendD );
		Block b = w.getBlockAt(tmp);
		
		// Lane -1 gets e = 3, lanes 0 and 1 pass their own index, and the outer lanes become edge
		// blocks.
		if(i==-1)
		{
		 b.setTypeId(TRbuild(TRart.get(pl.getName()),3));
		}
		else
		{
			if((i==-2) || (i==2))
			{
				if(pathID == 98)
		        {
				   b.setTypeId(98);
				   b.setType(Material.MOSSY_COBBLESTONE);
		        }
				else
		        {
		           b.setTypeId(pathID); 
		        }
				// This last call wins, so both edge lanes always end as id 89.
				b.setTypeId(89);
			}
			else
			{	
		    b.setTypeId(TRbuild(TRart.get(pl.getName()),i));
			}
		}
	    }
        //end path	    
          
        	//build	
	                for(int i=-2; i<= 2;i++)
	            	{
	            	// Row at path height y, one above the walking row.
	            	Location tmp = evt.getPlayer().getLocation();
	                tmp.setZ( (TRz.get(pl.getName()) + i ));
	            	tmp.setY( (TRy.get(pl.getName()) ));
	    			tmp.setX(tmp.getX() + rendD );
	    			Block b = w.getBlockAt(tmp);
	    			
	    			// Reads the walking-row block placed in the path stage above, so that stage
	    			// must run first.
	    			tmp.setY( (tmp.getY() -1 ));
	    			Block d = w.getBlockAt(tmp);
	    			
	    			int b2 = d.getTypeId();
	    			//random jump blocks above path blocks, fences at the sides
	    			if((i!=2) && (i!=-2) )
	                {
	    				if(b2 == pathID)
	    				{ 
	    				// A value from 0 to 100 at or below the setting places a jump block; 30
	    				// gives about 30 percent.
	    				double rand = myRandom(0, 100);
	    				if(rand <= jumpBlocksP)
	    				{
	                    b.setTypeId(pathID);
	    				}	
	                    else
	                    {
	                    b.setTypeId(0); 	
	                    }	
	    				}else
	    				{
	                    b.setTypeId(0);  	
	    				}
	                }
	    			else
	                {
	                    // Outer lanes at path height get the fence block.
	                    b.setTypeId(fenceID);
	                }
	            	}
	                //cage walls
	                
	                buildCage(1, evt,pl,rendD,fenceID,autoCage,w);
	            	
	                // Cage rows at heights y+1, y+2 and y+3 above the fences.
	                buildCage(2, evt,pl,rendD,fenceID,autoCage,w);
	            
	                buildCage(3, evt,pl,rendD,fenceID,autoCage,w);
	                
	                //calculate distance for score
	                double x2 = Math.floor(TRx.get(pl.getName()));
	                // Distance here uses the stored X without rendD, matching TRg.
	                int xx = (int) x2;
	                int a = TRxSt.get(pl.getName());
	    	        int b = xx;
	    	        int dist=0;
	    	        if(a<b){
	    	            dist = b - a;
	    	        }else{
	    		        dist = a - b;
	    	        }
	                
	        //score
	                
	    		     Score score = objective.getScore(Bukkit.getOfflinePlayer(ChatColor.GOLD + "Coins:"));
	    		     // Updates the shared sidebar with this player's coins and distance.
	    		     score.setScore(TRscore.get(pl.getName()));
	    			     
	    			  Score score2 = objective.getScore(Bukkit.getOfflinePlayer(ChatColor.GREEN + "Distance:"));
	    				   score2.setScore(dist);
	    				    
	    				 pl.setScoreboard(board);
	    				    
	    	   //score
	    				 
	         //end build				 
	                
	    	        TRcount.put(pl.getName(), TRcount.get(pl.getName())-1);
	            //end far
	        	      }
        }
    }
   
    /**
     * Copies default values from the plugin's bundled config into the stored config and writes it,
     * so keys missing from the file are added.
     */
    public void loadConfig() {
    	
    	FileConfiguration cfg = getConfig();
    	cfg.options().copyDefaults(true);
    	saveConfig();
    }
    
    /**
     * Fills one cage row: the outer lanes become fenceID when they or the block just outside them
     * have an id from 8 to 13, else 0, and id 102 under autoCage; the inner lanes are cleared.
     */
    public void buildCage_old(int Layer,PlayerMoveEvent evt,Player pl,int rendD,int fenceID,boolean autoCage,World w) {
    	//build cage
    	int Blockb = 0;
        int Blockc = 0;
 
        //cageoben	    
        for(int i=-2; i<=2;i++)
	    {
        Location tmp = evt.getPlayer().getLocation();
    	tmp.setZ( (TRz.get(pl.getName()) + i ));
    	tmp.setY( (TRy.get(pl.getName()) + Layer ));
		tmp.setX(tmp.getX() + rendD );
		Block b = w.getBlockAt(tmp);
		
		Blockb = b.getTypeId();
			
		Location tmp2 = evt.getPlayer().getLocation();
		
		if(i==2)
		{
		tmp2.setZ( (TRz.get(pl.getName()) + i+1));
    	tmp2.setY( (TRy.get(pl.getName()) + Layer ));
		tmp2.setX(tmp2.getX() + rendD );
    	
		Block c = w.getBlockAt(tmp2);	
    	
    	Blockc = c.getTypeId();
		
    	// Blockb is the lane block itself and Blockc the block one further out at z+3.
    	if( (Blockc >= 8 && Blockc <= 13) || (Blockb >= 8 && Blockb <= 13)  )
    	{
    	    b.setTypeId(fenceID);
        }else
        {
    	    b.setTypeId(0);    
        }
    	 if(autoCage == true){
    		    b.setTypeId(102);
    		 }
        }
		else
		{	
		if(i==-2)
		  {
			tmp2.setZ( (TRz.get(pl.getName()) + (i-1) ));
	    	tmp2.setY( (TRy.get(pl.getName()) + Layer ));
			tmp2.setX(tmp2.getX() + rendD );
	    	
			Block c = w.getBlockAt(tmp2);	
	    	
	    	Blockc = c.getTypeId();
			
			if( (Blockc >= 8 && Blockc <= 13) || (Blockb >= 8 && Blockb <= 13)  )
	    	{
	    	    b.setTypeId(fenceID);
	        }else
	        {
	    	    b.setTypeId(0);    
	        }
			 if(autoCage == true){
       		    b.setTypeId(102);
       		 }
		  }
		else
        {
           b.setTypeId(0);    
        }
		  
		}
			
		
	    }
	    //endcage	
	}

    /**
     * Fills one cage row at height y+Layer in the build column: the outer lanes become id 102 when
     * the block just outside them is not 0, or always under autoCage, else 0.
     */
    public void buildCage(int Layer,PlayerMoveEvent evt,Player pl,int rendD,int fenceID,boolean autoCage,World w) {
    	//build cage
        int Blockc = 0;
        //cageoben	    
        for(int i=-2; i<=2;i++)
	    {
        Location tmp = evt.getPlayer().getLocation();
    	tmp.setZ( (TRz.get(pl.getName()) + i ));
    	tmp.setY( (TRy.get(pl.getName()) + Layer ));
		tmp.setX(tmp.getX() + rendD );
		Block b = w.getBlockAt(tmp);
		
		Location tmp2 = evt.getPlayer().getLocation();
		
		// Lane 2 looks at z+3, one block outside the course.
		if(i==2)
		{
		tmp2.setZ( (TRz.get(pl.getName()) + i+1));
    	tmp2.setY( (TRy.get(pl.getName()) + Layer ));
		tmp2.setX(tmp2.getX() + rendD );
    	
		Block c = w.getBlockAt(tmp2);	
    	
    	Blockc = c.getTypeId();

    	if( Blockc != 0 )
    	{
    	    b.setTypeId(102);
        }else
        {
    	    b.setTypeId(0);    
        }
    	 if(autoCage == true){
    		    b.setTypeId(102);
    		 }
        }
		else
		{	
		// Lane -2 looks at z-3 on the other side.
		if(i==-2)
		  {
			tmp2.setZ( (TRz.get(pl.getName()) + (i-1) ));
	    	tmp2.setY( (TRy.get(pl.getName()) + Layer ));
			tmp2.setX(tmp2.getX() + rendD );
	    	
			Block c = w.getBlockAt(tmp2);	
	    	
	    	Blockc = c.getTypeId();
			
			if( Blockc != 0 )
	    	{
	    	    b.setTypeId(102);
	        }else
	        {
	    	    b.setTypeId(0);    
	        }
			 if(autoCage == true){
       		    b.setTypeId(102);
       		 }
		  }
		else
        {
           // The three inner lanes are cleared so the runner has headroom.
           b.setTypeId(0);    
        }
		  
		}
		
	    }
	    //endcage	
	}
}
