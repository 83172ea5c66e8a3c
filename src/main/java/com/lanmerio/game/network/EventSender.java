/*
 * Sends gameplay events as JSON text to a Socket.IO server, tagged with a player ID kept in
 * preferences and the per-run session ID. On desktop no socket is created and nothing is emitted.
 * On other platforms eventSenderDialog reconnects when the socket is down and calls connect again
 * after a failed emit.
 */
package com.lanmerio.game.network;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.lanmerio.game.screens.GlobalPreferences;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URI;
import java.util.UUID;

public class EventSender {


	private String playerID;

	private Socket socket;

	public EventSender() {
		this.playerID = GlobalPreferences.preferences.getString("player_uuid");
		this.connect();
	}

	private String getPlayerID(){
		// An empty stored ID is replaced by a new uppercase 32-character ID, which is saved and
		// flushed so later runs reuse it.
		if(this.playerID.isEmpty()){
			String uuid = UUID.randomUUID().toString().replace("-","").toUpperCase();
			GlobalPreferences.preferences.putString("player_uuid", uuid);
			GlobalPreferences.preferences.flush();
			this.playerID = uuid;
		}
		return this.playerID;
	}
	//Instantiate the socket communication channel
	public void connect(){
		if (Gdx.app.getType() != Application.ApplicationType.Desktop){
			try {
				socket = IO.socket(new URI("http://events.example:8182"));
				socket.connect();
			}catch (Exception e) {
				System.out.println(e);
				e.printStackTrace();
			}
		}
	}

	//Close the communication channel with the events listener
	public void disconnect(){
		this.socket.disconnect();
	}

	//Send the pushed event to the server
	public void eventSenderDialog(int resource, String theme){
		try{
			// Any exception from this check is ignored, so the event is still built and an emit is
			// still attempted.
			if(!socket.connected()) this.connect();
		}catch(Exception e){
		}

		// For resource 3 and theme "won" on Android this builds
		// {"device":"Android","playerID":"<id>","sessionID":"<uuid>","level":3,"status":"won"}.
		String log = "{" +
				"\"device\":" +  "\"" + Gdx.app.getType() + "\"," +
				"\"playerID\":" +  "\""+this.getPlayerID()+"\"," +
				"\"sessionID\":" +  "\"" + com.lanmerio.game.Application.SESSION_UUID + "\"," +
				"\"level\":" + resource + "," +
				"\"status\":" + "\"" + theme + "\"" +
				"}";
		if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
			try{
				socket.emit("vae4lo2eip", "EVENT_KEY_PLACEHOLDER", log);
			} catch (Exception e){
				Gdx.app.log("EventSender","fail to deliver data");
				this.connect();
			}
		}

	}


}
