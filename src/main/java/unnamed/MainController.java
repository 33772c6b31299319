/*
 * Runs the main window of a desktop application. It logs the user in, then builds one window whose
 * content panel holds six hidden panels, and shows one panel at a time according to the integer
 * mode kept in status. Menu commands reach MenuListener, journal events reach ResultListener, and
 * each editor reports its saves through its own listener, which updates the journal panel. Before
 * a command leaves an editor, canLeave may prompt to save. switchMode records the mode being left
 * in actionQueue, so the back command can return to it and reselect a table row. ReportListener
 * creates the update manager that the server-update command later uses.
 */
package unnamed;

import jalridor.entity.Sertificat;
import jalridor.utilities.CurrentClient;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.RowSorter;

import report.main.StartReport;
import report.utilities.RepListener;

import ru.medsoftpro.updateProgs.ServerManager;
import ru.medsoftpro.util.InterformListener;
import ru.medsoftpro.util.SOptionPane;
import ru.medsoftpro.util.SUtil;
import ru.medsoftpro.util.ToupleTwo;
import ru.medsoftpro.util.table.ObjectTable;

public class MainController {

	//main window
	public MainFrame mainWindow;
	
	public AboutFrame frame;
	
	//status of current mode
	private int status;
	

	//queue of panels for "back" function
	private ActionQueue actionQueue = new ActionQueue();

	
	//editor panels
	private DeathCertificatePanel mainEditor;
	/**
	 * The four editors share the window's saveButton, and each gets its own listener. Each is
	 * added to the content panel once and only shown or hidden after that.
	 */
	private SideEditor sideEditor;
	private DeathCertificateForm diagnosisEditor;
	private DeathCertificatePanel2 outcomeEditor;
	
	/**
	 * Journal table panel. ResultListener receives its events, and the editor listeners update its
	 * rows after each save.
	 */
	private JournalPanel filterPanel;
	private SurveyReportPanel reportPanel;
	
	/**
	 * Null until ReportListener.action runs. Menu code 17 calls startServerUpdate on it, so that
	 * listener must have fired first.
	 */
	private ServerManager updateManager;

	/**
	 * init all
	 */
	public MainController(AboutFrame frame) 
	{
		// Only the two login statuses show a dialog. Any other status keeps the stored client and
		// goes straight to building the window.
		try {
			CurrentClient client = CurrentClient.getInstance();

			//if password not saved, then show login dialog
			if (client.getLoginStatus().equals(CurrentClient.LOGIN_PASS)) 
			{
				//main window is still null here
				LoginDialog dialog = new LoginDialog(mainWindow, true);
				dialog.setVisible(true);

				//if valid entered
				if (dialog.confirmed) 
				{
					// On confirmation the chosen doctor becomes the current client and is
					// persisted by saveCurrent. Cancelling ends the process with exit code 0, so
					// no window is built.
					client.setClient(dialog.selectedDoctor);
					CurrentClient.saveCurrent();
				} 
				else 
				{
					System.exit(0);
				}
			} //if password saved, show autologin dialog
			else if (client.getLoginStatus().equals(CurrentClient.LOGIN_AUTO)) 
			{
				// The autologin variant passes the saved client to the dialog, and its result is
				// handled the same way as the password case.
				LoginDialog dialog = new LoginDialog(mainWindow, true, client.getClient());
				dialog.setVisible(true);

				//if true returned
				if (dialog.confirmed) 
				{
					client.setClient(dialog.selectedDoctor);
					CurrentClient.saveCurrent();
				} 
				else 
				{
					System.exit(0);
				}
			}

			//create the main window
			mainWindow = new MainFrame(new MenuListener());
			this.frame = frame;
			
			// All four editors receive the same saveButton. Its state therefore belongs to
			// whichever editor is shown at the moment.
			mainEditor = new DeathCertificatePanel(mainWindow, mainWindow.saveButton, new MainEditorListener());
			sideEditor = new SideEditor(mainWindow, mainWindow.saveButton, new SideEditorListener());
			diagnosisEditor = new DeathCertificateForm(mainWindow, mainWindow.saveButton, new DiagnosisEditorListener());
			outcomeEditor = new DeathCertificatePanel2(mainWindow, mainWindow.saveButton, new OutcomeEditorListener());

			filterPanel = new JournalPanel(mainWindow, new ResultListener());
			reportPanel = new SurveyReportPanel(mainWindow);

			// Every panel is added and hidden at once. switchMode later shows exactly one, and
			// hidePanel relies on this to hide only the previous one.
			mainWindow.contentPanel.add(mainEditor);
			mainEditor.setVisible(false);
			mainWindow.contentPanel.add(sideEditor);
			sideEditor.setVisible(false);
			mainWindow.contentPanel.add(filterPanel);
			filterPanel.setVisible(false);
			mainWindow.contentPanel.add(diagnosisEditor);
			diagnosisEditor.setVisible(false);
			mainWindow.contentPanel.add(reportPanel);
			reportPanel.setVisible(false);
			mainWindow.contentPanel.add(outcomeEditor);
			outcomeEditor.setVisible(false);

			//set working mode in form

			status = Mode.START;
			// START has no panel in panelFor. The first switchMode therefore hides nothing and
			// queues an entry without a panel.
			Logger.getLogger("d").log(Level.INFO, "start controller");
		} catch (Exception e) {
			// Any exception during login or window building is logged and reported in a message
			// box, and then the process ends with status 0.
			Logger.getLogger("d").log(Level.SEVERE, "controller init()", e);
			SOptionPane.msgbox("Произошла критическая ошибка при запуске приложения. Приложение будет закрыто.");
			System.exit(0);
		}
	}
	
	/**
	 * apply user rights to menu items
	 */
	public void applyRights()
	{
		// Each role check is a separate if. A level that matches none of the role codes leaves the
		// four menu items as they were.
		CurrentClient client = CurrentClient.getInstance();
		
		Integer level = client.getClient().getDocLevel();
		
		MainFrame form = mainWindow;
		
		// Admin enables all four items. Head loses only network settings. Doctor and operator keep
		// only mortality analysis.
		if (level.equals(DeathCertificateUtils.ROLE_ADMIN_CODE)) 
		{
			form.mortalityAnalysisItem.setEnabled(true);
			form.networkSettingsItem.setEnabled(true);
			form.settingsItem.setEnabled(true);
			form.printBlanksItem.setEnabled(true);
		}

		if (level.equals(DeathCertificateUtils.ROLE_HEAD_CODE)) 
		{
			form.mortalityAnalysisItem.setEnabled(true);
			form.networkSettingsItem.setEnabled(false);
			form.settingsItem.setEnabled(true);
			form.printBlanksItem.setEnabled(true);
		}

		if (level.equals(DeathCertificateUtils.ROLE_DOCTOR_CODE) || level.equals(DeathCertificateUtils.ROLE_OPERATOR_CODE)) 
		{
			form.mortalityAnalysisItem.setEnabled(true);
			form.networkSettingsItem.setEnabled(false);
			form.settingsItem.setEnabled(false);
			form.printBlanksItem.setEnabled(false);
		}
		
	}

	
	/**
	 * switch working mode
	 */
	public void switchMode(int newStatus) {
		// status still holds the old mode here and until the last line of this method. That is why
		// hidePanel and queueCurrent both act on the mode being left.
		hidePanel(status);

		// Editor modes show the save button and push the old mode for back. Journal and report
		// hide the save button and clear the history, so back cannot leave them. A value that
		// matches no case shows no panel but is still stored as status.
		switch (newStatus) {
		case Mode.MAIN_EDITOR:
			mainWindow.saveButton.setVisible(true);
			mainWindow.backButton.setEnabled(true);
			mainEditor.setVisible(true);

			queueCurrent();
			break;
		case Mode.SIDE_EDITOR:
			mainWindow.saveButton.setVisible(true);
			mainWindow.backButton.setEnabled(true);
			sideEditor.setVisible(true);

			queueCurrent();
			break;
		case Mode.JOURNAL:
			mainWindow.saveButton.setVisible(false);
			filterPanel.showPanel();
			mainWindow.backButton.setEnabled(false);

			actionQueue.queue.clear();
			break;
		case Mode.REPORT:
			mainWindow.saveButton.setVisible(false);
			reportPanel.setVisible(true);
			mainWindow.backButton.setEnabled(false);

			actionQueue.queue.clear();
			break;
		case Mode.DIAGNOSIS_EDITOR:
			mainWindow.saveButton.setVisible(true);
			mainWindow.backButton.setEnabled(true);
			diagnosisEditor.setVisible(true);
			
			queueCurrent();
			break;
		case Mode.OUTCOME_EDITOR:
			mainWindow.saveButton.setVisible(true);
			mainWindow.backButton.setEnabled(true);
			outcomeEditor.setVisible(true);
			
			queueCurrent();
			break;
		}

		status = newStatus;
	}

	/**
	 * queue current mode
	 */
	private void queueCurrent() {
		// The entry is built from the old mode's panel, cast to TablePanel. For START, panelFor
		// gives null, so the entry carries no panel, and back will later switch modes without
		// reselecting a row.
		QueueEntry entry = new QueueEntry((TablePanel)panelFor(status), status);
		actionQueue.enqueue(entry);

		mainWindow.backButton.setEnabled(true);
	}
	


	/**
	 * hide one editor panel
	 */
	private void hidePanel(int status) {
		JPanel panel = panelFor(status);
		// panelFor returns null for START or any unknown mode, and then nothing is hidden.
		if (panel != null) {
			panel.setVisible(false);
		}
	}

	/**
	 * get panel for mode
	 */
	private JPanel panelFor(int status) {
		switch (status) 
		{
			case Mode.MAIN_EDITOR: return mainEditor;
			case Mode.SIDE_EDITOR:return sideEditor;
			case Mode.JOURNAL:return filterPanel;
			case Mode.REPORT:return reportPanel;
			case Mode.DIAGNOSIS_EDITOR:return diagnosisEditor;
			case Mode.OUTCOME_EDITOR:return outcomeEditor;
		}

		// START and unknown modes have no panel.
		return null;
	}

	/**
	 * ask to save changes before leaving current mode
	 */
	private boolean canLeave() {
		int opt;
		// Returns false only when the user chooses to stay; true lets the caller switch or exit.
		// Journal and report never prompt.
		switch (status) 
		{
			case Mode.MAIN_EDITOR:
				{
					DeathCertificatePanel editor = mainEditor;
	
					// Prompts only when the editor reports changes. A valid form gets a three-way
					// prompt: 1 saves and leaves, 3 or -1 stays, and any other value, such as 2,
					// leaves without saving.
					if (editor.modified) 
					{
						if (editor.isCorrectlyFilled()) 
						{
							opt = SOptionPane.msgbox(editor.parentFrame, "Сохранить изменения?", "Внимание", 4, new String[] { "Да", "Нет", "Отмена" });
							if (opt == 1) 
							{
								editor.saveCertificate();
							} 
							else if (opt == 3 || opt == -1) 
							{
								return false;
							}
						} 
						else 
						{
							// An invalid form cannot be saved. The prompt lists the wrong fields
							// and offers two choices, and only 1, leave without saving, returns
							// true.
							opt = SOptionPane.msgbox(editor.parentFrame, "Сохранить изменения невозможно: " + editor.getWrongFieldsMessage() + ". Выйти без сохранения?", "Внимание", 4, new String[] { "Да", "Отмена" });
							if (opt != 1) 
							{
								return false;
							}
						}
					}
				}
				
				return true;
			case Mode.SIDE_EDITOR:
				{
					SideEditor editor = sideEditor;
					
					// Same rules as the main editor, but using the side editor's modified flag and
					// isCertificateValid.
					if (editor.modified) 
					{
						if (editor.isCertificateValid()) 
						{
							opt = SOptionPane.msgbox(editor.parentFrame, "Сохранить изменения?", "Внимание", 4, new String[] { "Да", "Нет", "Отмена" });
							if (opt == 1) 
							{
								editor.saveCertificate();
							} 
							else if (opt == 3 || opt == -1) 
							{
								return false;
							}
						} 
						else 
						{
							opt = SOptionPane.msgbox(editor.parentFrame, "Сохранить изменения невозможно: " + editor.getWrongFieldsMessage() + ". Выйти без сохранения?", "Внимание", 4, new String[] { "Да", "Отмена" });
							if (opt != 1) 
							{
								return false;
							}
						}
					}
				}
				
				return true;
			case Mode.JOURNAL: break;
			case Mode.REPORT: break;
			case Mode.DIAGNOSIS_EDITOR:
				{
					DeathCertificateForm editor = diagnosisEditor;
					
					// This editor is judged by savingEnabled instead of a modified flag. In its
					// valid case only 3 keeps the user in the editor; every other value lets the
					// switch go ahead.
					if (editor.savingEnabled) 
					{
						if (editor.checkFields()) 
						{
							opt = SOptionPane.msgbox(editor.parent, "Сохранить изменения?", "Внимание", 4, new String[] { "Да", "Нет", "Отмена" });
							if (opt == 1) 
							{
								editor.save();
							} 
							else if (opt == 3) 
							{
								return false;
							}
						} 
						else 
						{
							opt = SOptionPane.msgbox(editor.parent, "Сохранить изменения невозможно: " + editor.validationMessage() + ". Выйти без сохранения?", "Внимание", 4, new String[] { "Да", "Отмена" });
							if (opt != 1) 
							{
								return false;
							}
						}
					}
				}
				
				return true;
			case Mode.OUTCOME_EDITOR:
				{
					DeathCertificatePanel2 editor = outcomeEditor;
					
					// Uses saveEnabled and isFormValid, and validateFields supplies the text
					// listing the wrong fields. As with the diagnosis form, only 3 stays in the
					// valid case.
					if (editor.saveEnabled) 
					{
						if (editor.isFormValid()) 
						{
							opt = SOptionPane.msgbox(editor.parentFrame, "Сохранить изменения?", "Внимание", 4, new String[] { "Да", "Нет", "Отмена" });
							if (opt == 1) 
							{
								editor.saveCertificate();
							} 
							else if (opt == 3) 
							{
								return false;
							}
						} 
						else 
						{
							opt = SOptionPane.msgbox(editor.parentFrame, "Сохранить изменения невозможно: " + editor.validateFields() + ". Выйти без сохранения?", "Внимание", 4, new String[] { "Да", "Отмена" });
							if (opt != 1) 
							{
								return false;
							}
						}
					}
				}
				
				return true;
		}
		
		return true;
	}

	/**
	 * Handles commands from the main window, sent as Integer codes. The codes are matched as they
	 * stand, and a code with no case is ignored. Commands that leave the current editor call
	 * canLeave first.
	 */
	final class MenuListener implements InterformListener {

		private MainController outer;
		
		MenuListener()
		{
			outer = MainController.this;
		}
		
		@Override
		public final void action(Object v) 
		{
			switch ((Integer)v) 
			{
				case 1: 
				{
					// Code 1 opens the journal only if canLeave agrees, and the journal then
					// clears the back history.
					if (outer.canLeave()) {
						outer.switchMode(Mode.JOURNAL);
					}
				}
				break;
				case 3: 
				{
					//return to the previous panel
					if (outer.actionQueue.hasEntries() && outer.canLeave()) 
					{
						// hasEntries is tested before canLeave, so no save prompt appears when
						// there is nothing to go back to. Switching to an editor mode here queues
						// the mode being left again, while switching to the journal or report
						// clears the queue.
						QueueEntry entry = outer.actionQueue.queue.poll();
						outer.switchMode(entry.status);

						// A row is restored only when the entry has a panel and that panel has a
						// table.
						ObjectTable table = entry.panel != null ? entry.panel.getTable() : null;
						if (table != null) 
						{
							RowSorter rowSorter = table.getRowSorter();
							List list = table.getObjectTableModel().getList();

							// Equal sizes are taken to mean no row was added, so the row selected
							// when the entry was made is reselected. indexOf gives a model index,
							// which is converted when a sorter exists. Example: the row sits at
							// model index 4 but sorting shows it third, so convertRowIndexToView
							// gives 2.
							if (entry.items.size() == list.size()) 
							{
								//restore the selected row
								if (entry.selected != null) 
								{
									if (rowSorter == null) 
									{
										entry.panel.selectRow(Integer.valueOf(list.indexOf(entry.selected)));
									} 
									else 
									{
										int viewIndex = rowSorter.convertRowIndexToView(list.indexOf(entry.selected));
										entry.panel.selectRow(Integer.valueOf(viewIndex));
									}
								}
							} 
							else 
							{
								//select the row that was added meanwhile
								List added = new ArrayList<>(list);
								// Otherwise the added rows are found by removing the saved items
								// from a copy of the current list, and the first one left is
								// selected. Example: 10 saved rows and 11 current rows leave one
								// row, and its model index is converted as above.
								Collections.copy(added, list);
								added.removeAll(entry.items);

								// Sizes can differ while every current row was already saved, for
								// instance after rows were removed. Nothing is then selected.
								if (added.isEmpty()) 
								{
									//nothing to do
								} 
								else if (rowSorter == null) 
								{
									entry.panel.selectRow(Integer.valueOf(list.indexOf(added.get(0))));
								} 
								else 
								{
									int viewIndex = rowSorter.convertRowIndexToView(list.indexOf(added.get(0)));
									entry.panel.selectRow(Integer.valueOf(viewIndex));
								}
							}
						}

						// Back is disabled once the history is empty, here and whenever the
						// journal or report clears it.
						if (!outer.actionQueue.hasEntries()) 
						{
							outer.mainWindow.backButton.setEnabled(false);
						}
					}
				}
				break;
				case 5: 
				{
					// Code 5 opens the report panel after canLeave.
					if (outer.canLeave()) 
					{
						outer.switchMode(Mode.REPORT);
					}
				}
				break;
				// Code 7 opens the blank settings dialog without leaving the current mode, so
				// there is no prompt.
				case 7:
					BlankSettingsController settingsDialog1 = new BlankSettingsController(outer.mainWindow);

					settingsDialog1.dialog.setVisible(true);
					break;
				case 8: 
				{
					if (outer.canLeave()) 
					{
						// Code 8 exits with status 0 only if canLeave allows it, so unsaved
						// changes get a prompt first.
						System.exit(0);
					}
				}
				break;
				case 9:
					// Code 9 fills the about dialog. The registered flag from StartReport decides
					// whether exitButton is enabled and which label text is shown. The message is
					// an HTML label with version, contacts, system and Java lines.
					AboutDialog dlg = new AboutDialog(outer.mainWindow);

					if(StartReport.isReportAccording()){
						dlg.exitButton.setEnabled(false);
						dlg.registeredVersionLabel.setText(dlg.registeredVersionText);
					}
					else{
						dlg.exitButton.setEnabled(true);
						dlg.registeredVersionLabel.setText(dlg.unregisteredVersionText);
					}
					StringBuilder sb = new StringBuilder();
					sb.append("<html>");
					sb.append("<b>Версия продукта: </b>");
					// Version text comes from the program properties key UPDATE_KEY.
					sb.append(new AppSettings().getProgrammProperties().getProperty("UPDATE_KEY"));
					sb.append("<br>");
					sb.append("<b>Контакты: </b>");
					sb.append(dlg.rpText);
					sb.append("<br>");
					sb.append("<b>Система: </b>");
					sb.append(SUtil.getSystemInfo());
					sb.append("<br>");
					sb.append("<b>Java: </b>");
					sb.append(SUtil.getJavaInfo());
					sb.append("<br>");
					sb.append("<br>");
					sb.append("</html>");
					
					dlg.messageLabel.setText(sb.toString());
					dlg.setVisible(true);
					break;
				case 17:
					// Code 17 uses updateManager, which only ReportListener.action assigns.
					outer.updateManager.startServerUpdate();
					
					break;
				case 19:
					NetworkSettingsDialog pd = new NetworkSettingsDialog(outer.mainWindow,true);
					pd.setVisible(true);
					break;
				case 21:
					ConfigDialog cdialog = new ConfigDialog(outer.mainWindow);
					cdialog.setVisible(true);
					
					// Code 21 reapplies rights after the config dialog's setVisible returns, so
					// the menu items are set again from the current client's level.
					outer.applyRights();
					break;
				case 23: 
				{
					// Code 23 saves the shown editor at once, without the leave prompt. An invalid
					// form shows its wrong fields instead. In journal or report mode nothing
					// happens.
					MainController zebroid = outer;
	
					switch (zebroid.status) {
						case Mode.MAIN_EDITOR:
							{
								DeathCertificatePanel editor = zebroid.mainEditor;
								
								if (editor.isCorrectlyFilled()) 
								{
									editor.saveCertificate();
								} 
								else 
								{
									SOptionPane.msgbox(zebroid.mainWindow, "Сохранить изменения невозможно: " + editor.getWrongFieldsMessage());
								}
							}
							break;
						case Mode.SIDE_EDITOR:
							{
								SideEditor editor = zebroid.sideEditor;
								
								if (editor.isCertificateValid()) 
								{
									editor.saveCertificate();
								}
								else 
								{
									SOptionPane.msgbox(zebroid.mainWindow, "Сохранить изменения невозможно: " + editor.getWrongFieldsMessage());
								}
							}
							break;
						case Mode.DIAGNOSIS_EDITOR:
							{
								DeathCertificateForm editor = zebroid.diagnosisEditor;
								
								if (editor.checkFields()) 
								{
									editor.save();									
								} 
								else 
								{
									SOptionPane.msgbox(zebroid.mainWindow, "Сохранить изменения невозможно: " + editor.validationMessage());
								}
							}
							break;
						case Mode.OUTCOME_EDITOR:
							{
								DeathCertificatePanel2 editor = zebroid.outcomeEditor;

								if (editor.isFormValid())
								{
									editor.saveCertificate();
								}
								else
								{
									SOptionPane.msgbox(zebroid.mainWindow, "Сохранить изменения невозможно: " + editor.validateFields());
								}
							}
							break;
					}
				}
				break;
				case 25:
					// Code 25 wires the exporter's date-range dialog to an ExportListener created
					// as an inner instance of the same exporter.
					DbExporter exporter = new DbExporter(outer.mainWindow);
					exporter.dialog = new DateRangeDialog(exporter.frame, exporter.new ExportListener(), "Экспорт данных в файл");
					exporter.dialog.setVisible(true);
					break;
				case 27:
					DbImporter importer = new DbImporter(outer.mainWindow);

					// Code 27 lets the user pick a file or directory, filtered to dbr files. A
					// cancelled chooser leaves importer.file null, and nothing is imported.
					JFileChooser chooser = new JFileChooser();
					chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);

					chooser.setFileFilter(importer.new ImportFileFilter("dbr", "*.dbr - дамп базы данных"));

	                importer.file = (chooser.showOpenDialog(importer.frame) == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;

					if (importer.file != null) {
						if (importer.validateFormat()) {
							// Only a file that passes validateFormat is imported. execute starts
							// the worker, and its progress dialog is shown afterwards.
							DbImporter.ImportWorker worker = importer.new ImportWorker(importer.records);
							worker.execute();

							worker.progressDialog.setVisible(true);
						}
					}		
					// The journal is reloaded whether or not an import ran.
					outer.filterPanel.reloadTable();
					break;
	            case 33:
	            	DeathCertificateExportDialog dialog1 = new DeathCertificateExportDialog(outer.mainWindow);
	                
	            	PanelValueSerializer serializer1 = new PanelValueSerializer();
                    // Code 33 restores the export dialog's fields from the PANEL byte array stored
                    // under the excel_export preferences node.
                    Preferences node1 = DeathCertificateUtils.preferences.node("excel_export");

	            	// ISO-8859-1 maps each stored byte to exactly one char and back, so the stored
	            	// text is rebuilt byte for byte. getByteArray returns the empty default when
	            	// nothing is stored.
	            	String val1 = new String(node1.getByteArray("PANEL", new byte[0]), java.nio.charset.StandardCharsets.ISO_8859_1);
                    
                    try {
                    	// A failed restore is ignored, so the dialog still opens with its own
                    	// defaults.
                    	serializer1.loadPanelValues(dialog1.fieldsPanel, val1);
                    } catch (Exception e) {
                    	//nothing to do
                    }
                    
                    // If neither date radio was restored, issue date is selected, so a date basis
                    // is set before the dialog opens.
                    if (dialog1.dateOfDeathRadio.isSelected() || dialog1.dateOfIssueRadio.isSelected()) {
                    	//nothing to do
                    } else {
                    	dialog1.dateOfIssueRadio.setSelected(true);
                    }
                    
                    dialog1.setVisible(true);
	                
	                break;
	            case 36:
                    // Code 36 follows the same restore pattern, using the excel_simple_export node
                    // and contentPanel.
                    DeathCertificateDialog excel = new DeathCertificateDialog(outer.mainWindow);

                    PanelValueSerializer serializer = new PanelValueSerializer();
                    Preferences node2 = DeathCertificateUtils.preferences.node("excel_simple_export");

                    String val = new String(node2.getByteArray("PANEL", new byte[0]), java.nio.charset.StandardCharsets.ISO_8859_1);

                    try {
                        serializer.loadPanelValues(excel.contentPanel, val);
                    } catch (Exception e) {
                        //nothing to do
                    }

                    if (excel.deathDateRadio.isSelected() || excel.issueDateRadio.isSelected()) {
                        //nothing to do
                    } else {
                        excel.issueDateRadio.setSelected(true);
                    }

                    // A sort order is also forced: alphabetical when none of the four sort radios
                    // is selected.
                    if (excel.alphabetRadio.isSelected() ||excel.sortDeathDateRadio.isSelected() || excel.sortIssueDateRadio.isSelected() || excel.sortNumberRadio.isSelected()) {
                        //nothing to do
                    } else {
                        excel.alphabetRadio.setSelected(true);
                    }

                    excel.setVisible(true);

                    break;
 	            case 39:
                    // Code 39 opens the export dialog. Code 41 opens the import dialog and reloads
                    // the journal after setVisible returns.
                    ExportDialog dialog2 = new ExportDialog(outer.mainWindow, true);

                    dialog2.setVisible(true);						
                    break;
	            case 41:
                    ImportDialog mdialog = new ImportDialog(outer.mainWindow);

                    mdialog.setVisible(true);
                    outer.filterPanel.reloadTable();
                    break;
			}
		}
	}

	/**
	 * Receives journal events as ToupleTwo pairs of an Integer code and a certificate, and opens
	 * the matching editor for them.
	 */
	final class ResultListener implements InterformListener {

		private MainController outer;
		
		ResultListener()
		{
			outer = MainController.this;
		}
		
		@Override
		public final void action(Object v) {
	
			if (v == null) {
				return;
			}
	
			// Null is ignored; any other argument must be a ToupleTwo, because the cast is
			// unchecked. Code 1204 reapplies menu rights, and codes 1201 and 1202 both open the
			// certificate held in second.
			ToupleTwo<Integer,Sertificat> tt = (ToupleTwo<Integer,Sertificat>) v;
	
			if (tt.first == 1204) 
			{
				outer.applyRights();
			}
	
			if (tt.first == 1202 || tt.first == 1201) 
			{
				MainController zebroid = outer;
				Sertificat certificate = tt.second;

				//creating new certificate
				if (certificate == null) 
				{
					// A null certificate means a new record. Operators go straight to the outcome
					// editor with no certificate. Everyone else must first pass isSeriesNumberOk.
					CurrentClient client = CurrentClient.getInstance();
					
					if (client.getClient().getDocLevel().equals(DeathCertificateUtils.ROLE_OPERATOR_CODE)) 
					{
						zebroid.outcomeEditor.setCertificate(certificate);
						zebroid.switchMode(Mode.OUTCOME_EDITOR);
					} 
					else 
					{
						if (!DeathCertificateUtils.isSeriesNumberOk())
						{
							// When no series number is free, the new record is refused and the
							// current mode stays.
							SOptionPane.msgbox(zebroid.mainWindow, "В диапазоне больше нет номеров. Добавить новое свидетельство невозможно. Необходимо изменить диапазон номеров в настройках.");
							
							return;
						}

						// The side editor is loaded with null and true. The same call with false
						// is used for existing records.
						zebroid.sideEditor.loadCertificate(certificate, true);
						zebroid.switchMode(Mode.SIDE_EDITOR);
					}
				}
				else if (certificate.getStatus().equals(3203)) 
				{
					// Status 3203 routes by the Sertificat352 flag. A true flag opens the outcome
					// editor; null or false opens the diagnosis form.
					if (certificate.getSertificat352() != null && certificate.getSertificat352()) 
					{
						zebroid.outcomeEditor.setCertificate(certificate);
						zebroid.switchMode(Mode.OUTCOME_EDITOR);
					} 
					else 
					{
						DeathCertificateForm editor = zebroid.diagnosisEditor;

						// The EDIT_DIAGNOSIS setting, read as text with FALSE as its default,
						// decides whether the four text fields are editable. parseBoolean treats
						// anything other than a case-insensitive true as false.
						if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE"))) 
						{
							editor.textUndString1.setEditable(true);
							editor.textUndString2.setEditable(true);
							editor.textUndString3.setEditable(true);
							editor.textUndString4.setEditable(true);
						} 
						else 
						{
							editor.textUndString1.setEditable(false);
							editor.textUndString2.setEditable(false);
							editor.textUndString3.setEditable(false);
							editor.textUndString4.setEditable(false);
						}
						editor.tabs.setSelectedIndex(0);
						new FieldStash();

						if (certificate == null) 
						{
							editor.certificate = new Sertificat();
							editor.fillForm();
							editor.setSaveEnabled(true);
							editor.isNewRecord = true;
						} 
						else 
						{
							// An existing certificate fills the form with saving initially
							// disabled and isNewRecord false.
							editor.certificate = certificate;
							editor.fillForm();
							editor.setSaveEnabled(false);
							editor.isNewRecord = false;
						}

						zebroid.switchMode(Mode.DIAGNOSIS_EDITOR);
					}
					
				}
				else 
				{
					// Any other status also routes by Sertificat352. A true flag opens the side
					// editor for the existing record; otherwise the main editor is filled field by
					// field below.
					if (certificate.getSertificat352() != null && certificate.getSertificat352()) 
					{
						zebroid.sideEditor.loadCertificate(certificate, false);
						zebroid.switchMode(Mode.SIDE_EDITOR);
					} 
					else 
					{
						DeathCertificatePanel editor = zebroid.mainEditor;

						if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("EDIT_DIAGNOSIS", "FALSE"))) 
						{
							editor.diagnosisText1.setEditable(true);
							editor.diagnosisText2.setEditable(true);
							editor.diagnosisText3.setEditable(true);
							editor.diagnosisText4.setEditable(true);
						} 
						else 
						{
							editor.diagnosisText1.setEditable(false);
							editor.diagnosisText2.setEditable(false);
							editor.diagnosisText3.setEditable(false);
							editor.diagnosisText4.setEditable(false);
						}
						editor.tabbedPane.setSelectedIndex(0);

						// When DOCTOR_ON_TWO is true the filler-doctor link is disabled; when it
						// is false or unset the link is enabled.
						if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("DOCTOR_ON_TWO", "FALSE"))) 
						{
							editor.fillerDoctorLink.setEnabled(false);
						} 
						else 
						{
							editor.fillerDoctorLink.setEnabled(true);
						}

						// Each opening gets a fresh FieldStash, which receives the child-field
						// snapshot at the end.
						editor.fieldEnabler = new FieldStash();
						editor.certificate = certificate;
						// Series and number stay read-only for an existing record.
						editor.docSerField.setEditable(false);
						editor.docNomField.setEditable(false);

						// Child fields are filled from the child entity when one exists. Otherwise
						// they are cleared, so values from a previously opened certificate do not
						// remain.
						editor.componentsManager.fillFieldsFromEntity(editor.certificate);
						if (editor.certificate.getChild() != null) 
						{
							editor.componentsManager.fillFieldsFromEntity(editor.certificate.getChild());
						} 
						else 
						{
							editor.monthesField.setText("");
							editor.daysField.setText("");
							editor.countBirthField.setText("");
							editor.birthWeightField.setText("");
							editor.wornCombo.setSelectedIndex(0);
							editor.placeBirthField.setText("");
						}

						editor.adressLabel.setText(DeathCertificateUtils.getFullAddressHtml(editor.certificate.getAdress()));
						editor.deathPlaceText.setText(DeathCertificateUtils.getFullAddressHtml(editor.certificate.getAdressDeath()));
						editor.patientText.setText(DeathCertificateUtils.getPatientShortHtml(editor.certificate));
						editor.motherText.setText(DeathCertificateUtils.getMotherHtml(editor.certificate));

						//empty diagnosis texts are filled from their codes
						if (editor.certificate.getDiagnosisString1() == null || editor.certificate.getDiagnosisString1().trim().isEmpty()) 
						{
							// Only empty diagnosis texts are filled from their code fields, so
							// texts already stored are kept.
							DiagnosisHelper.fillDiagnosis(editor.diagnosisField1, editor.diagnosisText1);
						}
						if (editor.certificate.getDiagnosisString2() == null || editor.certificate.getDiagnosisString2().trim().isEmpty()) 
						{
							DiagnosisHelper.fillDiagnosis(editor.diagnosisField2, editor.diagnosisText2);
						}
						if (editor.certificate.getDiagnosisString3() == null || editor.certificate.getDiagnosisString3().trim().isEmpty()) 
						{
							DiagnosisHelper.fillDiagnosis(editor.diagnosisField3, editor.diagnosisText3);
						}
						if (editor.certificate.getDiagnosisString4() == null || editor.certificate.getDiagnosisString4().trim().isEmpty()) 
						{
							DiagnosisHelper.fillDiagnosis(editor.diagnosisField4, editor.diagnosisText4);
						}

						// The death date field must be set here, because the mother-field check
						// below parses it from this field's text rather than from the entity.
						editor.deathDateTimeField.setText(DeathCertificateUtils.nullIfPlaceholder(editor.certificate.getDateDeathString()));
						editor.doctorLabel.setText(DeathCertificateUtils.getDoctorHtml(editor.certificate));
						editor.fillerDoctorLabelText.setText(DeathCertificateUtils.getFillerDoctorHtml(editor.certificate));
						editor.headDoctorText.setText(DeathCertificateUtils.getHeadDoctorHtml(editor.certificate));
						editor.checkingDoctorLabel.setText(DeathCertificateUtils.getCheckingDoctorHtml(editor.certificate));

						// The current client fills in the doctor only when AUTO_FILL_DOCTOR is
						// true, the certificate has no doctor surname and the client is not an
						// admin. updateFillerDoctor runs after applyDoctor.
						if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("AUTO_FILL_DOCTOR", "FALSE"))
								&& (editor.certificate.getDoctorSurname() == null || editor.certificate.getDoctorSurname().isEmpty())
								&& !CurrentClient.getInstance().isAdmin()) 
						{
							editor.applyDoctor(CurrentClient.getInstance().getClient());
							editor.setModified(true);
							editor.updateFillerDoctor();
						}

						// When AUTO_FILL_DATE_RECIEVE is true, an empty receive date is filled
						// with today's date in the default locale's medium format.
						if (Boolean.parseBoolean(DeathCertificateDao.getAnyDataValueOrDefault("AUTO_FILL_DATE_RECIEVE", "FALSE"))
								&& editor.componentsManager.getTextFromComponent("RECIEVE_DATE").isEmpty()) 
						{
							DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
							editor.receiveDateField.setValue(dateFormat.format(new Date()));
						}

						//child section only for those who died within a year of birth
						Date deathDate = DeathCertificateUtils.parseDate(editor.deathDateTimeField.getText());
						// Both parsed dates feed the day count, and a null from either parse
						// disables the mother fields. Example: 200 days between birth and death
						// enables them; 366 disables them.
						Date birthDate = DeathCertificateUtils.parseDate(editor.certificate.getDateBirthString());
						if (birthDate != null && deathDate != null && SUtil.getDaysBetweenDate(birthDate, deathDate) <= 365) 
						{
							editor.setMotherFieldsEnabled(true);
						} 
						else 
						{
							editor.setMotherFieldsEnabled(false);
						}

						// modified is cleared after all automatic filling, so canLeave sees the
						// freshly opened form as unchanged.
						editor.updateVisibility();
						editor.setModified(false);
						editor.newRecord = false;
						// The snapshot of the six child fields is taken last, after filling and
						// the visibility update.
						editor.fieldEnabler.saveValues(editor.componentsManager, certificate, "MONTHES", "DAYS", "COUNT_BIRTH", "BIRTH_WEIGHT", "WORN", "PLACE_BIRTH");

						// The mode switch comes last, once the editor is fully filled.
						zebroid.switchMode(Mode.MAIN_EDITOR);
					}
				}
			}
		}
	}

	final class MainEditorListener implements InterformListener 
	{

		private MainController outer;
		
		MainEditorListener()
		{
			outer = MainController.this;
		}
		
		@Override
		public final void action(Object v) 
		{
			if (v == null)
			{
				return;
			}
	
			// The editors send 1206 after an insert and 1205 after an update; other codes are
			// ignored. Both turn off the save button until the next change.
			Integer event = (Integer) v;
	
			if (event == 1205) //UPDATED
			{
				DeathCertificatePanel editor = outer.mainEditor;
				
				Sertificat certficate = editor.certificate;
				
				JournalPanel panel = outer.filterPanel;
				
				// The saved row is wrapped for whichever journal table is shown: the issue table
				// in issue-date or filter mode, the death table otherwise.
				if (panel.filterToggle.isSelected() || panel.issueDateRadio.isSelected()) 
				{
					outer.filterPanel.replaceRow(DeathCertificateDao.wrapForGiveTable(certficate));
				} 
				else 
				{
					outer.filterPanel.replaceRow(DeathCertificateDao.wrapForDeathTable(certficate));
				}
	
				MainFrame mainFrame = outer.mainWindow;
				
				// Disabling the shared save button affects whichever editor is shown, since all
				// four editors use it.
				mainFrame.saveButton.setEnabled(false);
			} 
			else if (event == 1206) //INSERTED
			{
				DeathCertificatePanel editor = outer.mainEditor;
				
				Sertificat certficate = editor.certificate;
	
				// An insert goes through onSertificatUpdated instead of replaceRow.
				outer.filterPanel.onSertificatUpdated(certficate);
				
				outer.mainWindow.saveButton.setEnabled(false);
			}
		}
	}

	/**
	 * Works like MainEditorListener, but for the side editor. On 1205 it replaces the journal row
	 * in the table form chosen by the journal's toggle and radio. On 1206 it passes the new
	 * certificate to onSertificatUpdated. Both events disable the save button.
	 */
	final class SideEditorListener implements InterformListener {

		private MainController outer;
		
		SideEditorListener()
		{
			outer = MainController.this;
		}
		
		@Override
		public final void action(Object v) {
	
			if (v == null) 
			{
				return;
			}
	
			Integer event = (Integer) v;
	
			if (event == 1205) //UPDATED
			{
				SideEditor editor = outer.sideEditor;
				
				Sertificat certficate = editor.certificate;
				
				JournalPanel panel = outer.filterPanel;
				
				if (panel.filterToggle.isSelected() || panel.issueDateRadio.isSelected()) 
				{
					outer.filterPanel.replaceRow(DeathCertificateDao.wrapForGiveTable(certficate));
				} 
				else 
				{
					outer.filterPanel.replaceRow(DeathCertificateDao.wrapForDeathTable(certficate));
				}
	
				MainFrame mainFrame = outer.mainWindow;
				
				mainFrame.saveButton.setEnabled(false);
			} 
			else if (event == 1206) //INSERTED
			{
				SideEditor editor = outer.sideEditor;
					
				Sertificat certficate = editor.certificate;
	
				outer.filterPanel.onSertificatUpdated(certficate);
				
				outer.mainWindow.saveButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Same handling, applied to the diagnosis form's certificate.
	 */
	final class DiagnosisEditorListener implements InterformListener 
	{

		private MainController outer;
		
		DiagnosisEditorListener()
		{
			outer = MainController.this;
		}
		
		@Override
		public final void action(Object v) 
		{
			if (v == null) 
			{
				return;
			}
	
			Integer event = (Integer) v;
	
			if (event == 1205) //UPDATED
			{
				DeathCertificateForm editor = outer.diagnosisEditor;
				
				Sertificat certficate = editor.certificate;
				
				JournalPanel panel = outer.filterPanel;
				
				if (panel.filterToggle.isSelected() || panel.issueDateRadio.isSelected()) 
				{
					outer.filterPanel.replaceRow(DeathCertificateDao.wrapForGiveTable(certficate));
				} 
				else 
				{
					outer.filterPanel.replaceRow(DeathCertificateDao.wrapForDeathTable(certficate));
				}
	
				MainFrame mainFrame = outer.mainWindow;
				
				mainFrame.saveButton.setEnabled(false);
			} 
			else if (event == 1206) //INSERTED
			{
				DeathCertificateForm editor = outer.diagnosisEditor;
					
				Sertificat certficate = editor.certificate;
	
				outer.filterPanel.onSertificatUpdated(certficate);
				
				outer.mainWindow.saveButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Same handling, applied to the outcome editor's certificate.
	 */
	final class OutcomeEditorListener implements InterformListener 
	{

		private MainController outer;
		
		OutcomeEditorListener()
		{
			outer = MainController.this;
		}
		
		@Override
		public final void action(Object v) 
		{
			if (v == null)
			{
				return;
			}
	
			Integer event = (Integer) v;
	
			if (event == 1205) //UPDATED
			{
				DeathCertificatePanel2 editor = outer.outcomeEditor;
				
				Sertificat certficate = editor.certificate;
				
				JournalPanel panel = outer.filterPanel;
				
				if (panel.filterToggle.isSelected() || panel.issueDateRadio.isSelected()) 
				{
					outer.filterPanel.replaceRow(DeathCertificateDao.wrapForGiveTable(certficate));
				} 
				else 
				{
					outer.filterPanel.replaceRow(DeathCertificateDao.wrapForDeathTable(certficate));
				}
	
				MainFrame mainFrame = outer.mainWindow;
				
				mainFrame.saveButton.setEnabled(false);
			} 
			else if (event == 1206) //INSERTED
			{
				DeathCertificatePanel2 editor = outer.outcomeEditor;
					
				Sertificat certficate = editor.certificate;
	
				outer.filterPanel.onSertificatUpdated(certficate);
				
				outer.mainWindow.saveButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Public so it can be passed to report code as a RepListener. Each action builds a new
	 * ServerManager, replacing any earlier one, fills it with keyed values and starts it.
	 */
	public final class ReportListener implements RepListener {

		private MainController outer;
		
		public ReportListener() 
		{
			outer = MainController.this;
		}

		public final void action(Object dummy) 
		{
			outer.updateManager = new ServerManager(outer.mainWindow, new AppSettings());
			
			// The address text is built from stored values, joined with spaces and a comma.
			StringBuilder sb = new StringBuilder(String.valueOf(DeathCertificateDao.getAnyDataValue("REGION")));
			sb.append(" ");
			sb.append(DeathCertificateDao.getAnyDataValue("DISTRICT"));
			sb.append(" ");
			sb.append(DeathCertificateDao.getAnyDataValue("DISTRICT")); 
			sb.append(", ");
			sb.append(DeathCertificateDao.getAnyDataValue("CORPORATE_NAME"));
					
			String address = sb.toString();

			// Numeric keys are passed to putData as they stand. Key 1210 carries "1" or "0"
			// depending on the registered flag from StartReport.
			outer.updateManager.putData(1206, address);
			outer.updateManager.putData(1201, DeathCertificateUtils.getUserProperty("CODE"));
			outer.updateManager.putData(1204, DeathCertificateUtils.getProgramProperty("PROGRAMM_NAME"));
			outer.updateManager.putData(1200, DeathCertificateUtils.getProgramProperty("UPDATE_KEY"));
			if(StartReport.isReportAccording()){
				outer.updateManager.putData(1210, "1");
			} else {
				outer.updateManager.putData(1210, "0");
			}
			outer.updateManager.putData(1212, StartReport.getRawReport());
			// start is called only after every value has been put.
			outer.updateManager.start();
		}
	}
}
