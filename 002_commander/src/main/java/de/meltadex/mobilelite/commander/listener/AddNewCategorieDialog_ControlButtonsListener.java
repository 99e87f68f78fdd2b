/*
 * Handles the OK and Cancel touch buttons of the add-category dialog. Cancel only dismisses the
 * dialog. OK checks the name and sort-index fields, builds a Categorie from the form and saves it
 * through CategoriesModul, writing a log entry for the logged-in user when the save succeeds.
 * After any save attempt, every category is reloaded into the activity's form values, the list is
 * redrawn and the dialog closes.
 */
package de.meltadex.mobilelite.commander.listener;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import de.meltadex.mobilelite.commander.CategoriesManagerActivity;
import de.meltadex.mobilelite.commander.R;
import de.meltadex.mobilelite.commander.bean.Categorie;
import de.meltadex.mobilelite.commander.config.Constants;
import de.meltadex.mobilelite.commander.dialogs.AddNewCategorieDialog;
import de.meltadex.mobilelite.commander.modul.CategoriesModul;
import de.meltadex.mobilelite.commander.modul.CommunicateModul;
import de.meltadex.mobilelite.commander.util.LogUtils;
import de.meltadex.mobilelite.commander.util.ParserUtils;
import de.meltadex.mobilelite.commander.util.StringsUtil;

/**
 * Listener for buttons in AddNewCategorieDialog.
 */
@SuppressLint("NewApi")
public class AddNewCategorieDialog_ControlButtonsListener implements View.OnTouchListener{
    private static final boolean PRINT_LOG = false;
    private static final String LOG_TAG = "AddNewCategorieDialog_ControlButtonsListener";
    
    /**
     * Activity whose formValues list and list view are refreshed after a save, and whose session
     * supplies the user recorded in the log entry.
     */
    public CategoriesManagerActivity activity;
    /**
     * Dialog that owns the input widgets read here; it is dismissed on Cancel and after any save
     * attempt, but not on a validation failure.
     */
    public AddNewCategorieDialog parentDialog;
      
    
    /**
     * Constructor.
     */      
    public AddNewCategorieDialog_ControlButtonsListener(CategoriesManagerActivity  activity,
    		                                            AddNewCategorieDialog parentDialog){
        
    	this.activity = activity;
    	this.parentDialog = parentDialog;
        
    }
    
    
    /**
     * Save new categorie.
     */      
    private void doSaveNewCategorie(){
    	
    	// check form:
    	if(!checkCategoriesInput()){
    		
    		// A validation failure keeps the dialog open so the user can correct the fields;
    		// nothing is saved or refreshed.
    		StringsUtil.showAlertMessageFromResource(activity, R.string.change_categorie_false_values);
            
        	return;
    	}
    	
    	// create categorie item from form values:
    	Categorie categorie = createCategorieFromForm();
		
		// save item:
		boolean result = CategoriesModul.saveCategorie(categorie);
		
		// A failed save only shows this alert; the steps below still reload the list and close the
		// dialog.
		if(result == false){
    		
    		StringsUtil.showAlertMessageFromResource(activity, R.string.change_categorie_save_error);
        	
    	}
		
		if(result == true){
        	
        	// save log:        	
    		CommunicateModul.saveToLog(categorie.toString(), 
    				                   activity.activitysSession.getLoggedUser(), 
    				                   LogUtils.ADD_NEW_CATEGORIE_ACTION);
        	
    	}
		
		// update categories list items:
    	activity.formValues.categoriesItemsList = CategoriesModul.getAllCategories();
    	// The list was just replaced with a fresh getAllCategories result, and that reload is what
    	// makes the new category appear when the view is redrawn.
    	activity.showCategoriesListView();
		
		// finish dialog:
		parentDialog.dismiss();
    	
    }
    
    
    /**
     * Check the input fields for categorie item.
     */      
    private boolean checkCategoriesInput(){
    	
    	// The name only has to be non-empty; it is not trimmed, so a name made only of spaces
    	// passes.
    	String categorieName = parentDialog.categorieName.getEditableText().toString();
    	if( categorieName == null || categorieName.equals("")){
    	    
    	    return false;
    	}
    	
    	// The sort index must be accepted by ParserUtils.isIntString; createCategorieFromForm
    	// later converts the same text with getIntFromString.
    	String sortInedex = parentDialog.categorieSortID.getEditableText().toString();
        if(ParserUtils.isIntString(sortInedex) == false){
            
            return false;
        }
        
        return true;
    }
    
    
    /**
     * Create Categorie object from form input.
     */      
    private Categorie createCategorieFromForm(){
    	
    	Categorie categorie = new Categorie();
    	
    	categorie.setCategorieName(parentDialog.categorieName.getEditableText().toString());
    	
    	// The spinner position is used directly as an index into colors_array, so the colour
    	// spinner's entries must keep the order of that resource array.
    	int index = parentDialog.categorieColorsList.getSelectedItemPosition();
    	String[] colorsArray = activity.getResources().getStringArray(R.array.colors_array);
    	categorie.setCategorieColor(colorsArray[index]);
    	
    	String sortIndex = parentDialog.categorieSortID.getEditableText().toString();
    	categorie.setCategorieSortIndex(ParserUtils.getIntFromString(sortIndex));
    	
    	return categorie;
    }
    
    
    /**
     * Handles the control buttons on touch up.
     */      
    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
       
       // Action value 1 is MotionEvent.ACTION_UP, so the buttons act only when the finger lifts;
       // down and move events fall through.
       if(arg1.getAction() == 1){   // up event
    	  
    	   // Both buttons are told apart by their tag, so each must carry one of the two tag
    	   // constants; a view with any other tag is ignored.
    	   TextView button = (TextView)arg0;
           
           // Cancel button:
           if(button.getTag().toString().equals(Constants.CONTROL_CANCEL_BOTTON_TAG)){
               
        	 // close dialog:
        	 parentDialog.dismiss();  
               
          // OK button:
          } else if(button.getTag().toString().equals(Constants.KEYBOARD_OK_BOTTON_TAG)){
                
               doSaveNewCategorie(); 
           }
       }     
       
       // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
       return false;
    }


}
