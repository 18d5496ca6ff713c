/*
 * Builds a random in-world note as an ItemStack. Its tag holds a title, an author, a "resolved"
 * flag and one to three pages of survivor text. createNote is the only public entry point: it
 * picks one element from TITLES and one from AUTHORS, then picks each page on its own from
 * ENTRIES, escaping it through escapeJson and wrapping it in a small JSON object. The three arrays
 * are private static constants that the shown code only reads, and the class has no other state.
 * So calls need no set order, and the caller's RandomSource alone decides what each note contains.
 */
package com.pritanex.zombieapocalypse.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Holds only static data and one static factory. Being final with a private constructor, it can be
 * neither subclassed nor instantiated.
 */
public final class LoreNotes {

    /**
     * Private so that no instance can be made; every member is static and is reached through the
     * class name.
     */
    private LoreNotes() {}

    /**
     * Pool of note titles. createNote picks one per note by a random index bounded by
     * TITLES.length, so titles can be added or removed with no other change. The array must keep
     * at least one element, because an index from 0 to length - 1 has no valid value when the
     * length is zero.
     */
    private static final String[] TITLES = {
            "Found Note", "Torn Page", "Journal Entry", "Last Letter", "Warning",
            "Field Report", "Unsent Letter", "Scrawled Note", "Faded Page",
            "Water-Stained Note", "Crumpled Letter", "Log Entry"
    };

    /**
     * Pool of signature names, stored under the "author" key. The author is drawn on its own,
     * apart from the title and the pages, so any name can pair with any title and any text. That
     * includes page text that mentions one of these same names, with no link between the two. Like
     * TITLES, the array must never be empty, since the index is bounded by its length.
     */
    private static final String[] AUTHORS = {
            "William", "Sarah", "Joel", "Chase", "Marcus", "Elena", "Danny",
            "Rachel", "Thomas", "Maria", "Carlos", "Nora", "James", "Vera",
            "Anton", "Leah", "Mick", "Harper", "Quinn", "Nash", "Sadie",
            "Cruz", "Blake", "Jordan", "Riley", "Dex", "Owen", "Mel",
            "Seth", "Eugene", "Nicky", "Pike", "Rook", "Sam", "Jesse",
            "Abby", "Lev", "Yara", "Manny", "Isaac", "Frank", "Kathleen",
            "Henry", "David", "Tess", "Bill", "Tommy", "Dina", "Ray",
            "Hana", "Cooper", "Briggs", "Alma", "Vince", "Petra", "Leon",
            "Ada", "Oscar", "Faye"
    };

    /**
     * Pool of page texts. The comment headers group the lines only for readers: the pick in
     * createNote spans the whole array with one index, so each group's share of pages equals its
     * share of elements. Adding lines to one theme therefore makes that theme turn up more often.
     * Entries are kept as plain Java strings and are escaped only when a page is built, so a
     * double quote or backslash written here still yields valid JSON.
     */
    private static final String[] ENTRIES = {
            // Early days — chaos, confusion
            "March 14. Hospital is overwhelmed. They're triaging in the parking lot. The infection rate is 100% on contact with spore tissue. There is no treatment.",
            "MANDATORY EVACUATION - SECTORS 7 THROUGH 12. Report to Highway 5 overpass. ONE bag per person. Military transport departs 0600. Do not bring infected family members.",
            "The power went out Tuesday. Nobody came to fix it. The phones stopped working Wednesday. The military pulled out Thursday. It's Saturday now and I can hear them in the building next door.",
            "They shot a family at the checkpoint today. Father was carrying his daughter. She was coughing. Maybe she was sick. Maybe it was just a cold. They didn't check.",
            "Radio says the quarantine zone is holding. Radio is lying. I watched three soldiers get pulled into a basement on Oak Street. Nobody went after them.",
            "The school is empty. All the backpacks are still there. Little ones with cartoon characters. I don't know where the children went. I don't want to know.",
            "Last broadcast we picked up said Boston QZ is still active. That was six days ago. Nothing since.",
            "Airport is gone. Not overrun - gone. Crater where Terminal B used to be. Military did that. Their own people were still inside.",
            "Day 1 of whatever this is. Packed a bag, kissed the house goodbye. Didn't lock the door. What's the point?",

            // Mid-survival — grim but practical
            "The grocery store on Main had a line around the block yesterday. Today it's burned. People did that, not the infected.",
            "They told us to stay inside and wait for instructions. We waited. Nobody came. The instructions never changed.",
            "Saw my neighbor walking funny this morning. Called out to him. He turned around and his face... that wasn't my neighbor anymore.",
            "Water stopped running. Electricity's been gone for weeks. Found out you can flush a toilet with a bucket of rainwater. Small victories.",
            "National Guard set up on the bridge. They're not letting anyone cross. The other side looks exactly the same as this side. I don't understand.",
            "The pharmacy was cleaned out before I got there. Every shelf. Even the vitamins. Found a single box of bandages behind the counter.",
            "Last entry. Battery is dying on this phone and there's nobody to call anyway. If anyone finds this - we went north. Route 7. Look for the blue truck.",
            "The sirens haven't stopped for three days. At first they meant something. Now they're just noise. Background music for the end of the world.",
            "TV went to emergency broadcast at 6am. By noon the stations were off air. By evening the emergency broadcast was gone too. Just static.",
            "Neighbor came to our door covered in blood. Said it wasn't his. We let him in anyway. He was fine. Shaking, but fine. The blood was his wife's.",
            "Fires on the east side of the city. Nobody's putting them out. Fire department never came. I don't think there is a fire department anymore.",
            "Watched a plane fall out of the sky today. No explosion — it just... drifted down. Like it ran out of purpose.",
            "The hospital morgue is full. They're using the cafeteria now. Saw them stacking stretchers through the window. Stopped counting at thirty.",
            "Someone spray-painted ALIVE on the side of every building on our block. Like a census. This morning, two of them had been crossed out.",
            "Found a line of cars on the highway. Doors open. Keys still in ignition. Everyone just... left. Walked into the woods. I don't know why.",
            "The last cop I saw was sitting on the curb with his badge in his hand, staring at nothing. I asked if he was okay. He laughed.",
            "They're burning bodies at the stadium. You can see the smoke from here. Smells sweet. I'll never forget that smell.",
            "Cell towers are down but I keep checking my phone. Muscle memory. Unlock, check messages, nothing, lock. Fifty times a day.",

            // Later survival — tactical, careful
            "Day 41. Found a can of peaches in the apartment on 5th. Almost cried. Split it with Danny. He says we should move north. I say north is where they were shooting people.",
            "Three bullets. I have three bullets and a pipe. The pipe is more reliable but the gun keeps people away without a fight.",
            "Counted my supplies. Four cans, one bottle of water, six matches, a knife. That's about three days if I'm careful. Four if I'm lucky.",
            "Moved camps again. Third time this week. Found a decent spot on the second floor of an office building. Windows intact, one stairwell, easy to barricade.",
            "Rain for three days straight. At least the canteens are full. Bad news is everything's damp and I can't light a fire without smoking out the whole floor.",
            "Saw another group today. Four of them, armed. They didn't see me. I stayed quiet and let them pass. Not worth the risk.",
            "Built a rain catcher on the roof. Simple but it works. Plastic sheet, some duct tape, a bucket. First clean water in a week.",
            "Woke up to snow. First real snow since everything fell apart. Beautiful and terrifying at the same time.",
            "Day 82. Lost track of the actual date weeks ago. Doesn't matter. Tuesday feels the same as Saturday now.",
            "Found a dog today. Skinny thing, ribs showing. Shared my jerky with it. Stupid. Worth it.",
            "The ones that click... you hear them before you see them. That's your only advantage. Use it.",
            "Someone left a candle burning in the window across the street. Signal? Trap? I didn't go find out.",
            "Patched my boots with duct tape again. Third time. They're more tape than boot at this point.",
            "Can't sleep. Every time I close my eyes I hear scratching in the walls. Might be rats. Might not be.",
            "Learned to fish with a bent nail and some string. Caught two small ones. Tasted like mud. Best meal in weeks.",
            "Every building I clear, I leave a mark by the door. X means empty. Circle means danger. Triangle means supplies. Hope someone sees them.",
            "Day 100. Marked it with a scratch on the wall. Hundred days alive. Doesn't feel like an achievement. Feels like an accident.",
            "Made a mistake today. Left my pack by the window while I searched the back room. Came back and it was gone. Someone was watching me.",
            "Trust no one who approaches at night. Learned that the hard way.",
            "The worst sound isn't the infected. It's the silence after they leave.",
            "Ate dandelion greens today. Bitter as hell but they're everywhere and they won't kill you. Small bar for food these days.",
            "Found a pharmacy that wasn't completely cleaned out. Antibiotics, expired by two months. Took them anyway. Expired is better than nothing.",
            "Woke up to footsteps on the floor above me. Lay perfectly still for an hour. They left. Never saw who it was. Don't want to know.",
            "Day 200. Started talking to myself. Full conversations. Questions and answers. I'm my own best company now.",
            "The river is brown but if you boil it long enough and strain it through cloth, it's drinkable. Tastes like dirt tea. Keeps you alive.",
            "Sewed up my own arm today. Fishing line and a sewing needle. Hands wouldn't stop shaking. Ugly stitch. Held though.",
            "Someone planted a garden on a rooftop three blocks over. Tomatoes, I think. I've been watching it grow for weeks. Haven't touched it. It gives me hope just knowing it's there.",
            "Traded my watch for a can opener. Best deal I've ever made. Time doesn't mean anything. Canned beans mean everything.",
            "I name the infected sometimes. The ones that stand in the same spot every day. There's a tall one by the fountain I call Gerald. He used to be someone. They all used to be someone.",
            "Discovered that if you tape a flashlight to a pipe, you have a weapon and a light source. Innovation is born from desperation.",
            "Haven't seen my reflection in weeks. Found a mirror today. Didn't recognize the person looking back. Thinner. Older. Eyes like someone else.",

            // Community / survival tactics
            "We rotate watch shifts. Two hours each. Nobody sleeps well on their off-shift anyway. You just lie there and listen.",
            "DO NOT go below street level on Broad St. I could hear them through the grate. Dozens. Maybe more.",
            "If you're reading this, take what you need from my camp. The building across the street has runners on floors 2 and 3. Roof is clear.",
            "Trapped room ahead. Previous guy set up a wire across the doorway. Almost got me. Check low before you walk through doors.",
            "Water in the basement is contaminated. Tested it. Don't drink it no matter how thirsty you are. Rain catchment on roof still works.",
            "The parking garage on 7th is a nest. Counted at least twelve inside. Not worth it for whatever's in the cars.",
            "If you find this building, the south stairwell is safe. North stairwell collapsed on the 4th floor. Don't try it.",
            "Blue paint on the wall means the route is clear. I marked the safe paths through this block. Red means turn around.",
            "The convenience store two blocks east still has canned food behind the false wall in the back office. Owner was a prepper.",
            "Bridge is out. Don't waste your time. River crossing is possible about a mile south where it narrows. Watch the current.",
            "Someone rigged the fire escape on the west building. Step on the third rung and the whole thing comes down. Use the inside stairs.",
            "Fresh tracks in the dust on the 6th floor. Multiple sets. Someone else is using this building. Be careful.",
            "Gas station on Route 9 has fuel in the underground tanks still. Couldn't get to it without a pump. Maybe you're smarter than me.",
            "The church is safe at night. Thick walls, one entrance. Infected don't seem to go near it. Don't know why.",
            "Stay off the highway. Wide open, no cover, and the military left things behind that you don't want to step on.",
            "If you hear singing, run. I'm not joking. Whatever that is, it's not human anymore.",
            "The apartment building on Cedar has a working elevator shaft you can climb. Metal rungs on the inside wall. Gets you to floor 8 without using the stairs.",
            "Fungus growing on the north wall of the library. Started small, now it's covering the whole entrance. Don't breathe near it. Go around the back.",
            "Two exits in every room. That's my rule. If a room has one door, I don't go in. Not anymore.",
            "If you see cans stacked in a doorway, someone lives there. The cans are an alarm. Knock them over and they'll know you're coming.",
            "The overpass at mile marker 12 has a sniper. Don't know if they're hostile. Don't want to find out. Crawl under, don't walk over.",
            "Clean water source: the office building at the corner of 3rd and Elm has a water cooler on floor 6 that's still half full. Sealed jugs. Untouched.",
            "The fungus doesn't grow where there's salt. I poured a line across my doorway. Might be nothing. Might be keeping me alive.",
            "DO NOT light fires at night. The smoke is invisible but the glow travels for blocks. I watched a family get found because of a cooking fire. Learn to eat cold.",
            "There's a working bicycle in the back of the bike shop on Vine Street. Tires are flat but the frame is good. Faster than walking.",
            "Rooftops are connected on the block between 5th and 7th. You can cross the whole block without going to street level. Gaps are jumpable. Barely.",
            "The infected avoid running water. Streams, fountains, anything flowing. I don't know why. I just know I sleep better near the river.",

            // Emotional / personal
            "Sarah - I know you'll never read this but I need to write it. I looked for you at the school. Three days. The building was empty. I choose to believe you got out.",
            "I killed a man today. He had a knife and he wanted our food. I didn't even think about it. That's the part that scares me.",
            "Happy birthday to me. Found a stale granola bar. Made a wish. Same wish as last year.",
            "Mom always said I worried too much. Guess she was wrong about that.",
            "I keep the photo in my front pocket. Over my heart. Stupid and sentimental. Don't care.",
            "If anyone finds this and knows the Henderson family from Cedar Street - we're alive. We went to the lake house. Come find us. Please.",
            "The hardest part isn't the hunger or the danger. It's the quiet. I miss the sound of traffic. I miss someone laughing in the next room.",
            "Dreamed about pizza last night. Woke up and ate cold beans from a can. Couldn't tell if I was laughing or crying.",
            "I left flowers at the spot. I know it's pointless. The whole world is ending and I'm leaving flowers. But someone should remember.",
            "Told myself I'd stop keeping count of the days. Started counting again an hour later.",
            "My hands shake now. Not from the cold. From everything.",
            "There was a playground nearby. Swings still moving in the wind. Didn't stay long.",
            "I'm not a brave person. Never was. But I'm still here, and a lot of brave people aren't. Turns out careful beats brave.",
            "Found a guitar in one of the apartments. Two strings missing. Played what I could. First music in months.",
            "Last page of this notebook. Moving on tomorrow. If you're reading this, you're not alone. Someone was here. Someone survived. Keep going.",
            "I still set two alarms. Morning and evening. The watch doesn't work but I press the button anyway. Routine is the only thing that feels normal.",
            "Caught myself humming today. A song from before. Couldn't remember the words, just the melody. Cried for ten minutes. Then I hummed it again.",
            "She left her drawings on the wall. The ones from before she got sick. I can't make myself leave this room. The drawings are all I have left of her.",
            "I am so tired. Not sleepy. Tired in the bones. Tired of being scared. Tired of counting things. Tired of waking up relieved and disappointed at the same time.",
            "The locket has two photos. One of each of them. I open it every morning and every night. The hinge is wearing out. Someday it won't close anymore. That terrifies me more than anything outside.",
            "Wrote their names on every surface I could find. Walls, tables, windows. If I die here, someone will know they existed. Someone will read their names.",
            "I keep his boots by the door. Like he's coming back. Like he just went out for a walk and he'll be home for dinner.",
            "The last thing she said to me was 'don't forget to lock the back door.' I think about that every single day. The back door. Of all the things to say.",
            "Celebrated our anniversary alone. Poured two cups of rainwater. Clinked them together. Said 'cheers' to an empty room.",
            "I found his list. Things to do when this is over. 'Fix the fence. Paint the bedroom. Take the kids camping.' The paper is worn thin from my fingers.",
            "Sometimes I smell her perfume. I know it's impossible. But my brain gives me that, just for a second. And for that second, everything is okay.",

            // Military / authority
            "OPERATIONAL MEMO: Lab at St. Mary's confirmed viable for Stage 3 research. Need live samples. LIVE. Harvesting from deceased hosts produces degraded material.",
            "Last transmission from FOB Echo: position overrun, 14 casualties, falling back to secondary. Do not approach Echo. Munitions left behind in the south armory.",
            "CLASSIFIED - All QZ commanders: infection has reached Phase 4 in eastern corridor. Standard containment protocols are no longer effective. Recommend full withdrawal.",
            "Patrol report: Grid 7-C clear as of 0400. Grid 7-D compromised. Estimated hostile count 40+. Requesting air support. Request denied.",
            "Note to self: the access code for the armory in Building C is 0451. Don't lose this.",
            "To whoever replaces me: the generator takes diesel, not gasoline. I made that mistake once. Also, the north wall leaks when it rains.",
            "Private Morrison deserted last night. Took his rifle and three days of rations. If found, do not engage. He's a better shot than you.",
            "Field medicine is running low. Morphine gone, antibiotics gone. We have bandages and iodine. That's Civil War era medicine for a modern nightmare.",
            "They told us the zone would hold. They told us reinforcements were coming. They told us a lot of things.",
            "If the chain of command still exists somewhere, I need it known: we held Sector 12 for forty-one days. Every one of my people fought until they couldn't. Remember their names.",
            "INTEL REPORT: Spore concentration highest in enclosed underground spaces. Subway systems, parking garages, basements. Surface structures are lower risk. Ventilation is key.",
            "Research Note: Specimen 14 showed temporary resistance after exposure to UV-C light. Results not reproducible with Specimen 15. Need more samples. Always need more samples.",
            "Order from command: destroy all research materials if facility is breached. Do not let samples reach civilian population. Use thermite charges in Lab 3.",
            "This is Captain Okonkwo signing off. If anyone receives this, there is no extraction. There is no safe zone. There is just what's in front of you. Good luck.",
            "NOTICE: All civilian firearms are to be surrendered at QZ checkpoints. Non-compliance will be met with lethal force. This is not a request. — Col. Davis",
            "Quarantine breach log: Wall section 4-B compromised at 0300. Response team deployed. Three infected entered the zone before the gap was sealed. Two neutralized. One unaccounted for.",
            "Final inventory, Firebase North: 47 rounds 5.56, 12 rounds 9mm, 3 fragmentation grenades, 0 medical supplies. Requesting resupply. Sixth request this month. No response expected.",
            "Dog tags recovered from Sector 9: Williams, J. Torres, A. Chen, M. Park, S. Eight more unreadable. I'll enter what I can. Someone should know.",
            "The scientists say the fungus is adapting. Getting smarter. I don't know what that means exactly but I know what I've seen. They're coordinating. They weren't doing that before.",
            "Pulled back to secondary perimeter. Primary is gone. Not overrun — consumed. The walls are covered in it. Growing over the sandbags. Growing over everything.",
            "New orders: shoot on sight beyond the green line. No warnings. No questions. I joined the army to protect people. I don't know what I'm doing anymore.",
            "Lt. Reeves went into the subway to check the power junction. That was four hours ago. Radio silence. I'm not sending anyone else down there.",
            "Supply helicopter crashed on approach. Pilot reported spore contamination in the air filters at 2000 feet. Two thousand feet. It's in the upper atmosphere now.",
            "Morale is gone. Desertions up 400% this month. Can't blame them. Half these kids signed up for college money. Nobody signed up for this.",
            "If you are military and you find this post abandoned: the armory code is 7734. Take what you need. Leave some for the next person. That's all we have left — leaving things for the next person.",

            // Heavy / emotional triggers
            "I buried him behind the gas station. Under the oak tree. He would have hated that — he always said cremation. But I couldn't do it. I couldn't watch him burn.",
            "She turned in her sleep. Right next to me. I woke up to the sound and I knew. I knew before I opened my eyes. I did what I had to. I don't want to talk about it.",
            "Found a child's shoe in the stairwell. Just one. Small. Pink. I sat down and didn't move for a long time.",
            "We lost Cooper at the bridge. He went back for his pack. We told him to leave it. He went back anyway. We heard the screaming but we didn't go back. We couldn't.",
            "There were seven of us when we left the city. There are two of us now. I remember every name. I say them before I sleep. It's the only prayer I have left.",
            "Elena drew a picture of our house today. The one we used to live in. She drew flowers in the yard. There were never flowers in the yard. I didn't correct her.",
            "I found his jacket. He always wore it, even in summer. I put it on. It's too big for me. I'm never taking it off.",
            "The baby won't stop crying. We've tried everything. I think she knows. I think even babies can tell when the world is wrong.",
            "Today was the anniversary. One year since I lost them. I ate dinner alone and pretended they were late coming home. Set three plates. Ate from one.",
            "He asked me to promise I'd keep going if something happened to him. I promised. He smiled. I lied. But I'm still here. Maybe I didn't lie after all.",
            "I talk to her still. Out loud. I know she can't hear me. But if I stop talking to her, she's really gone. And I'm not ready for that.",
            "Left the group today. Couldn't watch anyone else die. Easier alone. Lonelier. But easier.",
            "The old man in the apartment above us passed in his sleep last night. Peaceful. Natural. In a world like this, that feels like a miracle.",
            "I dream about the before-times. Grocery stores with full shelves. Streetlights. The sound of a car starting. I wake up and it takes a second to remember. That second is the cruelest part.",
            "We had a funeral. Real one. Dug a grave, said words, even found some wildflowers. The world's ending but we still buried our dead like people. That matters. That has to matter.",
            "I can't remember what my mother's voice sounds like anymore. I remember everything else — her hands, her laugh, the way she'd stand by the window — but not her voice. That's what haunts me.",
            "His name was Marcus and he died holding the door shut so we could get out. He didn't say anything heroic. He just said 'go' and braced his shoulder against it. I think about that word every day.",
            "Found a birthday card in a drawer. Unwritten. Blank inside. Someone bought it and never got to give it. I wrote 'Happy Birthday' in it and left it on the counter. For no one. For everyone.",
            "The dog died today. She was old and tired and I think she just decided it was time. I held her head in my lap and talked to her about nothing until she stopped breathing. Buried her in the park where she liked to run.",
            "I forgive you. I know you'll never read this. I don't even know if you're alive. But I needed to write it down. I forgive you. Whatever happens now, I forgive you.",
            "I keep his baseball glove in my pack. It weighs nothing. It weighs everything.",
            "We scattered her ashes from the roof at sunrise. She always loved mornings. The wind took them east, toward the mountains. She would have liked that.",
            "The twins turned four today. They don't understand why there's no cake. I sang happy birthday twice. Once for each. They clapped for each other.",
            "I stopped going to the room where it happened. I sealed the door with nails. Nobody needs to see that. Nobody needs to carry what I'm carrying.",
            "He died telling a joke. Halfway through the punchline. I'll never know how it ended. That's the cruelest part — not the loss, but the unfinished joke.",
            "Found a voicemail on a dead phone. Battery had just enough to play it once. Her mom saying 'call me back when you get this, sweetie.' I set the phone down carefully, like it was made of glass.",
            "I carry guilt like other people carry water. Heavy but necessary. Drop it and you lose something you need.",
            "We named the baby Hope. Seemed right. She's three months old and she's never seen the sun because we're afraid to take her outside. Some hope.",
            "The hardest graves to dig are the small ones.",
            "I caught myself laughing at something he would have said. Then I remembered he didn't say it. I made it up in his voice. I've been doing that a lot.",

            // Trust / betrayal / dangers
            "Three men came to our camp last night. Said they were friendly. Their eyes said different. We gave them food and they left. I didn't sleep. Moved camp at dawn.",
            "Heard a woman screaming two buildings over. By the time I got there, the room was empty. Blood on the floor. Drag marks to the window. I don't know who I was going to help.",
            "The group on the highway is taking people's supplies by force. Six of them, armed. They have a system — block the road with cars, flank from the buildings. Avoid Highway 7.",
            "Someone's been following me. Three days now. Always a block behind. Never closer. Never gone. I'm sleeping with my knife tonight.",
            "They had a prison. Not a real one — a basement with chains. We found it empty. The chains were small. I couldn't eat for two days after.",
            "Met a doctor. Real one. She set a broken arm for one of our people. Asked for nothing in return. Next morning she was gone. Left a note: 'Don't look for me.' We didn't.",
            "Man offered to trade bullets for food. Fair deal. Made the trade. Found out later the bullets didn't fit any gun we had. Still not sure if he knew that.",
            "A kid knocked on our door last night. Maybe twelve years old. Alone. We let him in. Fed him. This morning he was gone. So was half our medicine. Can't even be angry. He's twelve.",
            "There's a community north of the river. Walls, guards, the whole thing. They turned us away. Said they were full. I saw empty rooftops. They weren't full. They just didn't want us.",
            "Found a message carved into a wall: COUNT YOUR PEOPLE EVERY MORNING. Took me a week to understand what that meant. Now I count every morning.",
            "The worst people I've met since this started aren't the violent ones. It's the ones who watch you struggle and could help but choose not to. At least the violent ones are honest.",
            "Traded my wedding ring for antibiotics. Didn't hesitate. She would have understood. She would have done the same.",
            "Someone left a trap at the water source. Not for infected — for people. A sharpened stake pit covered with a tarp. This is what we've become.",
            "I watched two groups fight over a pharmacy. Six people died for expired painkillers and some bandages. Half of what they fought over was useless. All of what they lost was priceless.",
            "There are good people left. I met two today. They shared their fire and didn't ask for anything. We talked about the weather. The weather. Like normal people. I almost forgot what that felt like.",
            "Came across a camp. Recent. Still warm coals. Food laid out on a blanket like a picnic. No blood. No signs of a fight. They just vanished. The food was still warm.",
            "There's a man who trades information. Not goods — information. Which roads are clear, where the infected nest, where the water's safe. Charges one canned good per answer. Worth every bean.",
            "I stopped asking people where they came from. Everyone has the same answer. Somewhere that doesn't exist anymore.",
            "Found a room with tallies on the wall. Hundreds of them. Organized in groups of five. Someone counted something for a very long time. Days? Kills? People lost? The last tally was unfinished.",
            "We have a rule: if someone goes quiet for more than a day, you check on them. You don't wait. You don't assume they're fine. You check. We learned that rule the hard way.",
            "The woman at the trading post has a jar of honey. Real honey. She won't sell it. Won't trade it. Just has it on the shelf behind her. Says it reminds her that sweet things still exist.",
            "Someone is painting murals on the buildings downtown. Beautiful ones. Flowers and birds and people smiling. I've never seen the artist. I hope they never stop.",
            "There's a frequency — 142.3 — that plays music every night at midnight. Fifteen minutes of classical piano. No voice, no message. Just music. Someone out there has a piano and electricity and chooses to play for strangers.",
            "A group passed through yesterday. Clean clothes, organized gear, discipline. Military? No patches. Private? They didn't stop. Didn't speak. Just moved through like ghosts with purpose.",
            "I learned that people will fight harder for their kids' medicine than for their own lives. Saw a woman half my size hold off three armed men with a kitchen knife because they wanted her daughter's inhaler.",

            // Good moments / hope
            "Planted seeds today. Tomatoes, if the packet is telling the truth. Probably won't live to harvest them. Planted them anyway.",
            "Found a working radio. Nothing but static on every channel. But it works. Someone out there might be broadcasting. Tomorrow I'll try again.",
            "The sunset tonight was the most beautiful thing I've seen in months. Red and gold and purple. The world is falling apart and the sky doesn't care. There's something comforting in that.",
            "A stranger left a can of food outside our door. No note. No footprints I could follow. Just a can of soup in the morning light. People are still good. Some of them.",
            "The kid spoke for the first time today. Three weeks of silence and then she asked for water. Just 'water.' One word. It was the best thing I've ever heard.",
            "We cleared three floors today. No infected. Found blankets, canned food, and a working stove. It's not much but tonight it feels like a palace.",
            "Taught the kids to read today. Found a book in the library — pages water-damaged but legible. They sat still for an hour. First time they've sat still since the beginning.",
            "Someone built a bridge out of car doors and rope. It works. It shouldn't work but it does. People are incredible when they have to be.",
            "Heard birds this morning. Real birds, not infected ones. A whole flock, heading south. The world isn't dead. It's just different.",
            "We celebrated tonight. Nothing to celebrate, really. Just being alive. We ate well, told stories, and someone laughed. Actually laughed. That's enough. That's everything.",
            "I'm writing this so someone knows we existed. Five of us. We lived in the building on the corner of 5th and Main. We were scared every day. We survived anyway. Remember us.",
            "If you're reading this, you made it farther than most. Whatever got you here — luck, skill, stubbornness — keep it. The world needs people who don't quit.",
            "We found medicine for the little one. She's going to be okay. For now. That's all anyone gets anymore — for now. And it's enough.",
            "Built a wall today. A real wall, not just furniture against a door. Stone and mortar. It's not pretty but it'll hold. For the first time in a long time, I feel like we're building something instead of running from something.",
            "Last page. I've filled three of these notebooks now. If anyone finds all three, you'll know everything — where we went, what we saw, who we lost. But here's the only part that matters: we kept going. Every single day, we kept going.",
            "A woman showed up at our gate pregnant. Eight months. We didn't have room. We didn't have food. We let her in anyway. Some decisions don't need math.",
            "The creek behind the old mill runs clear. Cleanest water I've found in months. Sat there for an hour just watching it move. Forgot about everything for sixty minutes. Best medicine I've ever had.",
            "We made candles from cooking grease and string. They smell terrible and they smoke. But the kids aren't afraid of the dark anymore. That's worth the smell.",
            "I don't know what day it is. I don't know what month it is. But I know the sun rises and the stars come out and the rain still falls. The world still works. Just differently.",
            "Someone carved STILL HERE into a telephone pole. Underneath it, in different handwriting, someone else carved ME TOO. I added mine. Three people on one pole. A community of carvings.",
            "Woke up to the sound of children playing. Two kids, throwing a ball against a wall. Their mother watching from a doorway with a rifle in one hand. Normal isn't gone. It just looks different now.",
            "The old man told me something tonight that I can't stop thinking about. He said 'The world didn't end. It just stopped pretending.' I'm still chewing on that.",
            "We have a teacher. She teaches from memory — no books, no supplies. Just a woman in a room with six kids, teaching them math with pebbles on the floor. Civilization isn't dead. It's in that room.",
            "Found a note on a door: COME BACK SAFE. Written in a child's handwriting. Underneath, in adult writing: ALWAYS. Door was unlocked. House was empty. I hope they're together somewhere.",
            "It rained all day and nobody complained. We just stood outside with our mouths open and our arms out. Forty adults acting like children. It was the most human I've felt in a year.",
            "Marked one year today since the fall. I'm alive. I don't know how. I don't know why. But I'm here. And tomorrow I'll be here again. That's the whole plan.",
    };

    /**
     * Returns a new stack on each call. The random draws come in a fixed order: title, then
     * author, then page count, then one entry per page. Because that order is fixed, a
     * RandomSource in the same state always yields the same note, while adding a draw anywhere
     * shifts every later choice. A null random throws NullPointerException at the first draw,
     * before anything is written to the tag.
     */
    public static ItemStack createNote(RandomSource random) {
        // Nothing later writes tag back onto book. The entries set below reach the returned stack
        // only through the CompoundTag that m_41784_ hands back on the next line.
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();

        // The draw is bounded by TITLES.length and used straight as an index, so it must fall from
        // 0 to length - 1. For example, a draw of 4 selects "Warning", the fifth title. The chosen
        // string is stored under the key "title".
        tag.m_128359_("title", TITLES[random.m_188503_(TITLES.length)]);
        // A separate draw with the same scheme, so author and title vary on their own. A draw of
        // 0, for instance, gives "William". The name is stored under the key "author".
        tag.m_128359_("author", AUTHORS[random.m_188503_(AUTHORS.length)]);
        // Stores the key "resolved" with the value true for every note, with no condition, before
        // any page is built.
        tag.m_128379_("resolved", true);

        // A fresh list on every call, so no two notes share a page list.
        ListTag pages = new ListTag();
        // The added 1 keeps every note at one page or more. A draw of 0 makes a one-page note; a
        // draw of 2 makes a three-page note, and the loop then runs with i = 0, 1, 2.
        int pageCount = 1 + random.m_188503_(3); // 1-3 pages per note
        // Each pass makes one draw with no check against earlier pages. The same entry can
        // therefore fill two or three pages of one note: draws of 17 and 17 give a two-page note
        // whose pages match. Pages keep the order in which they were drawn.
        for (int i = 0; i < pageCount; i++) {
            // The index covers the whole ENTRIES array, across all the comment groups, so every
            // entry has the same chance on each page.
            String entry = ENTRIES[random.m_188503_(ENTRIES.length)];
            // Each page is a JSON object with one "text" field holding the entry. Escaping comes
            // before the entry is spliced in, so a quote inside it cannot end the JSON string
            // early. For example, an entry reading say "go" becomes {"text":"say \"go\""}. The
            // finished string is passed to StringTag.m_129297_, and the result is appended to
            // pages.
            pages.add(StringTag.m_129297_("{\"text\":\"" + escapeJson(entry) + "\"}"));
        }
        // The list is stored under "pages" only once the loop has filled it, holding every page in
        // draw order.
        tag.m_128365_("pages", pages);

        // Hands the filled stack to the caller. Each call builds its own stack, so callers share
        // no item or tag between notes.
        return book;
    }

    /**
     * Prepares text for use inside a JSON string literal by escaping only backslash, double quote
     * and newline. Every other character, including non-ASCII dashes, passes through unchanged.
     * Here it is called only with elements of ENTRIES, which are non-null literals.
     */
    private static String escapeJson(String text) {
        // Backslashes must be doubled first. Trace a"b: the quote step turns it into a\"b. If the
        // backslash step ran after that, the new backslash would double to a\\"b, which JSON reads
        // as an escaped backslash followed by a bare quote that ends the string. Replacing a
        // newline with backslash and n keeps the JSON text on one line.
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }
}
